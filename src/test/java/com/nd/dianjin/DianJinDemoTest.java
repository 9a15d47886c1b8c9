/*
 * Runs DianJinDemo under Robolectric against the local DianJinPlatform, which posts each reply to
 * the main looper. Because of this, every action is followed by idle() before toasts or views are
 * checked. The platform's balance is static, so setUp zeroes it before the activity is built, and
 * each test sees the reply to the activation request made at launch.
 */
package com.nd.dianjin;

import static com.telmetor.chondi.qisi.TestWeiXinWhatsNewActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetor.chondi.qisi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DianJinDemoTest {
	/**
	 * Kept so that a test can drive the lifecycle, as the destroy test does.
	 */
	private ActivityController<DianJinDemo> controller;
	private DianJinDemo demo;

	@Before
	public void setUp() {
		DianJinPlatform.setBalance(0);
		controller = Robolectric.buildActivity(DianJinDemo.class).setup();
		demo = controller.get();
		// Delivers the posted activation reply, so the launch toast is there to read.
		idle();
	}

	private void click(int id) {
		demo.findViewById(id).performClick();
		idle();
	}

	/**
	 * Writes the amount into the view with the first id and clicks the view with the second.
	 */
	private void consume(String amount) {
		((EditText) demo.findViewById(2130968585)).setText(amount);
		click(2130968587);
	}

	@Test
	public void launchShowsActivationRewardAndBanner() {
		// The platform answers activation with a reward of 0.
		assertEquals("奖励M币:0", ShadowToast.getTextOfLatestToast());
		ViewGroup container = demo.findViewById(R.anim.shake_y);
		// The first child of this container is the banner, and its background comes from the
		// colour config.
		assertEquals(Color.BLUE, ((ColorDrawable) container.getChildAt(0).getBackground()).getColor());
	}

	@Test
	public void offerWallToastsStartAndEnd() {
		// showOfferWall posts state 1 and then state 0 in one task, so both toasts appear after a
		// single idle.
		click(R.anim.zoom_out_exit);
		assertTrue(ShadowToast.showedToast("推广墙开始"));
		assertTrue(ShadowToast.showedToast("推广墙结束"));
	}

	@Test
	public void balanceShowsInTextView() {
		click(R.anim.zoom_out_enter);
		// A balance of 0 shows as the float text 0.0.
		assertEquals("当前余额：0.0", ((TextView) demo.findViewById(R.anim.translate_right)).getText().toString());
	}

	@Test
	public void consumeReportsItsActionNumber() {
		// A balance of 10 covers 5, so consume answers with code 0. The action number counts up
		// across every consume call in the run, so only the prefix is checked.
		DianJinPlatform.setBalance(10);
		consume("5");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("消费成功消费动作号为:"));
	}

	@Test
	public void consumeRefusesEmptyOrNonNumericAmountAndReportsShortBalance() {
		// The three cases run in order against a zero balance: an empty field, a field that cannot
		// be read as a number, and 5, which exceeds the balance so the platform answers with a
		// failure code.
		consume("");
		assertEquals("消费金额或者消费act为空", ShadowToast.getTextOfLatestToast());
		consume(".");
		assertEquals("消费金额无效", ShadowToast.getTextOfLatestToast());
		consume("5");
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyAsksBeforeLeavingAndOtherKeysPassOn() {
		// Any key other than back returns false, so the activity does not consume it.
		assertFalse(demo.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认退出点金Demo?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button closes the dialog and leaves the activity running.
		assertFalse(dialog.isShowing() || demo.isFinishing());
		demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button both finishes the activity and kills its own process, which
		// ShadowProcess records.
		assertTrue(demo.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void destroyLetsGoOfTheOfferWallListener() {
		controller.destroy();
		// If destroy cleared the offer wall listener, as DianJinPlatform.destroy does,
		// showOfferWall posts nothing and no start toast appears.
		DianJinPlatform.showOfferWall(demo, DianJinPlatform.Oriention.SENSOR);
		idle();
		assertFalse(ShadowToast.showedToast("推广墙开始"));
	}
}
