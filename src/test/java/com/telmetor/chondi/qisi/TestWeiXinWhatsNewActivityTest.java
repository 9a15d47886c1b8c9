/*
 * Exercises the guide activity under Robolectric: its full-screen window, the page dots driven by
 * MyScrollLayout swipes, the HTTP switch check, points through AppConnect and the exit dialog.
 * AppConnect is a singleton whose balance would carry over, so setUp zeroes it before building the
 * activity. setUp also captures the loading dialog while it is still the latest one. idle,
 * awaitSwitch and assertBackDialog are shared with the other test classes, and replies from both
 * points services arrive only when the main looper is idled.
 */
package com.telmetor.chondi.qisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.datouniao.AdPublisher.AppConnect;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestWeiXinWhatsNewActivityTest {
	private ActivityController<TestWeiXinWhatsNewActivity> controller;
	private TestWeiXinWhatsNewActivity activity;
	private ProgressDialog loading;

	@Before
	public void setUp() {
		AppConnect.getInstance(null).setAmount(0);
		controller = Robolectric.buildActivity(TestWeiXinWhatsNewActivity.class).setup();
		activity = controller.get();
		loading = (ProgressDialog) ShadowDialog.getLatestDialog();
	}

	public static void idle() {
		// Runs every main-looper task that is due; posted replies and UI updates happen only here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the switch check's worker to dismiss the loading dialog. */
	static void awaitSwitch(Dialog loading) throws InterruptedException {
		// Tries at most 100 times at 50 ms, about 5 s, and idles each time so that a dismissal
		// posted by the worker can run. It returns quietly if the dialog is still showing, so
		// callers make their own assertions.
		for (int i = 0; i < 100 && loading.isShowing(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	private boolean dotEnabled(int i) {
		return ((LinearLayout) activity.findViewById(R.id.llayout)).getChildAt(i).isEnabled();
	}

	/**
	 * Exactly the current page's dot is disabled; for page 1, dots 0 and 2 are enabled and dot 1
	 * is not.
	 */
	private void assertCurrentDot(int page) {
		for (int i = 0; i < 3; i++) {
			assertEquals("dot " + i, i != page, dotEnabled(i));
		}
	}

	private SharedPreferences data() {
		return activity.getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	@Test
	public void launchShowsFullScreenGuideWithLoadingDialog() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.llayout)).getChildCount());
		assertCurrentDot(0);
		assertEquals("程序正在加载...", shadowOf(loading).getMessage());
	}

	/**
	 * Sends DOWN, a MOVE halfway, a MOVE at the end, then UP. millis sets the speed: 2000 ms gives
	 * a slow drag that snaps to the nearest page, and 40 ms gives a fling.
	 */
	private void swipe(View pages, float fromX, float toX, long millis) {
		long t = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_MOVE, toX, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void dragAndFlingTurnPagesAndMoveTheDot() {
		View pages = activity.findViewById(R.id.ScrollLayout);
		int w = pages.getWidth();
		// Drags 0.7w in 2 s, about 0.35w px/s, which is too slow to fling for ordinary widths;
		// (0.7w + 0.5w) / w rounds to page 1.
		swipe(pages, w * 0.9f, w * 0.2f, 2000);
		assertCurrentDot(1);
		// Scrolls back by 0.7w to 0.3w, and (0.3w + 0.5w) / w gives page 0.
		swipe(pages, w * 0.2f, w * 0.9f, 2000);
		assertCurrentDot(0);
		// Only 0.2w in 40 ms is about 5w px/s, a leftward fling that turns to page 1 even though
		// the nearest page is 0.
		swipe(pages, w * 0.6f, w * 0.4f, 40);
		assertCurrentDot(1);
	}

	@Test
	public void setcurrentPointIgnoresOutOfRangeAndSamePositions() {
		// -1 and 3 lie outside the three dots, and 0 is already current, so none of these calls
		// changes anything.
		activity.OnViewChange(-1);
		activity.OnViewChange(3);
		activity.OnViewChange(0);
		assertCurrentDot(0);
		activity.OnViewChange(2);
		assertCurrentDot(2);
	}

	@Test
	public void switchCheckPostsAndTakesOnlyA200Body() throws Exception {
		// Port 0 lets the system pick a free port. The handler echoes the request method as the
		// body and returns 200 only for /on.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestMethod().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/on") ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// The body POST shows that the request was a POST even with a query string in the URL.
			assertEquals("POST", activity.getServiceDate(base + "/on?a=1&b=2"));
			// A 404 yields an empty string instead of the body.
			assertEquals("", activity.getServiceDate(base + "/off"));
		} finally {
			server.stop(0);
		}
		int closed;
		// The port is freed on close, so nothing listens there and a failed connection also yields
		// an empty string.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		assertEquals("", activity.getServiceDate("http://127.0.0.1:" + closed + "/"));

		// Nothing answers the app's own switch: the dialog goes, and the page keeps its art.
		awaitSwitch(loading);
		assertFalse(loading.isShowing());
		assertEquals(R.drawable.w03, shadowOf(activity.findViewById(R.id.rl).getBackground()).getCreatedFromResId());
	}

	@Test
	public void lockedStartShakesAndAsksForPoints() throws Exception {
		// The balance of 4 is read on the resume query, which leaves it below the 6 points needed.
		AppConnect.getInstance(activity).setAmount(4);
		controller.pause().resume();
		idle();
		awaitSwitch(loading);
		activity.findViewById(R.id.startBtn).performClick();
		// The click starts an animation on ll.
		assertTrue(activity.findViewById(R.id.ll).getAnimation() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("需要6个积分，你当前的积分余额为4.0，"));
		// The positive button opens the AppConnect offers, which only log a line.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowLog.getLogsForTag("AppConnect").stream().anyMatch(l -> l.msg.equals("no offers here")));
		// While the points fall short, the click starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void balanceIsAskedForAtLaunchAndOnResume() {
		idle();
		// The launch reply carries 0, and a zero amount is not stored.
		assertFalse(data().contains("coin"));
		AppConnect.getInstance(activity).setAmount(3);
		controller.pause().resume();
		idle();
		assertEquals(3f, data().getFloat("coin", 0), 0);
		// A stored balance comes with isAct set to false.
		assertFalse(data().getBoolean("isAct", true));
	}

	@Test
	public void pointsReplyKeepsSmallAmountsAndSpendsSix() {
		// A reply of 0 leaves coin unset, and 5 is stored as it stands.
		activity.GetAmountResponse("", 0);
		assertFalse(data().contains("coin"));
		activity.GetAmountResponse("", 5);
		assertEquals(5f, data().getFloat("coin", 0), 0);
		// Setting 7 lets the spend of 6 be covered, leaving 1 in AppConnect.
		AppConnect.getInstance(activity).setAmount(7);
		activity.GetAmountResponse("", 7);
		idle();
		// After a spend, coin still holds the earlier 5 and does not hold 7.
		assertEquals(5f, data().getFloat("coin", 0), 0);
		// What the spend left comes back with the next query.
		controller.pause().resume();
		idle();
		assertEquals(1f, data().getFloat("coin", 0), 0);
	}

	/** The exit dialog of the guide and of Main: 推荐 opens the offer wall, 取消 closes. */
	static void assertBackDialog(Activity activity) {
		// True means the back key is consumed and opens the dialog instead of leaving.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定退出?", shadowOf(dialog).getMessage().toString());
		// The neutral button calls DianJinPlatform.showOfferWall, which logs the line checked
		// below.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(ShadowLog.getLogsForTag("DianJinPlatform").stream().anyMatch(l -> l.msg.equals("no offers here")));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button dismisses the second dialog.
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(again.isShowing());
	}

	@Test
	public void backKeyOpensExitDialog() {
		assertBackDialog(activity);
	}
}
