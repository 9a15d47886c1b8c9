/*
 * Tests Main's charging display, whose counter advances in real time, so the tests sleep and then
 * idle the main looper to run the posted updates. The private num field is reached through
 * reflection, which lets a test jump close to 100 instead of waiting. Toast images and backgrounds
 * are identified by the resource id Robolectric records for each drawable.
 */
package com.telmetor.chondi.qisi;

import static com.telmetor.chondi.qisi.TestWeiXinWhatsNewActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private ActivityController<Main> controller;
	private Main main;
	/**
	 * Reflective handle on Main's private counter, opened in setUp.
	 */
	private Field num;

	@Before
	public void setUp() throws Exception {
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		num = Main.class.getDeclaredField("num");
		num.setAccessible(true);
	}

	@After
	public void stopCounting() {
		// Destroys the activity after each test, so it does not outlive the test.
		controller.destroy();
	}

	private static int toastImage() {
		// The toast's custom view is a group whose first child is the image.
		ImageView image = (ImageView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private String text() {
		return ((TextView) main.findViewById(R.id.tv)).getText().toString();
	}

	@Test
	public void chargingCountsUpFrom21() throws Exception {
		assertEquals(R.drawable.begin, toastImage());
		// The wait lets the counter tick once in real time, and idling then applies the text
		// update.
		Thread.sleep(200);
		idle();
		assertEquals("正在充电21%", text());
	}

	@Test
	public void at100ShowsSuccessAndFullBackground() throws Exception {
		// Starting at 98 reaches 100 within a few ticks.
		num.setInt(main, 98);
		// Polls every 100 ms for at most 100 rounds, about 10 s, until the counter reaches 100.
		for (int i = 0; i < 100 && num.getInt(main) < 100; i++) {
			Thread.sleep(100);
		}
		// A further wait and idle let the updates for 100 reach the views.
		Thread.sleep(200);
		idle();
		assertEquals("正在充电100%", text());
		assertEquals(R.drawable.success, toastImage());
		assertEquals(R.drawable.man, shadowOf(main.findViewById(R.id.ll).getBackground()).getCreatedFromResId());
	}

	@Test
	public void backKeyOpensExitDialog() {
		TestWeiXinWhatsNewActivityTest.assertBackDialog(main);
	}
}
