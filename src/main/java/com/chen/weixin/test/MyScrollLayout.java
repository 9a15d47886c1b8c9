/*
 * Turns horizontal finger movement into paging across children that are laid out one screen-width
 * apart. onInterceptTouchEvent hands the gesture to onTouchEvent once a sideways move passes the
 * touch slop, and both handlers share mLastMotionX. onTouchEvent scrolls by each move's delta
 * while a VelocityTracker records the gesture. On release, snapToScreen picks a target page from
 * the velocity or the scroll position, starts the Scroller and tells the listener when the page
 * changes. computeScroll then advances the scroll one frame at a time until the Scroller finishes.
 */
package com.chen.weixin.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one page each as wide as itself. A finger drags the pages; on
 * release they settle on the nearest page, or a fling turns to the next or previous one.
 */
public class MyScrollLayout extends ViewGroup {
	/** Pixels per second above which a release turns the page. */
	private static final int SNAP_VELOCITY = 600;
	/**
	 * Drives the settle animation; computeScroll reads its position on each frame.
	 */
	private final Scroller mScroller;
	/**
	 * Device-scaled distance in pixels that a finger must move before a drag counts as a page
	 * swipe.
	 */
	private final int mTouchSlop;
	/**
	 * Obtained on the first event of a gesture, then recycled and nulled on up or cancel, so each
	 * gesture starts with a fresh tracker.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * After an intercept this still holds the DOWN x, so the first scrollBy in onTouchEvent covers
	 * the whole distance moved since DOWN and the page catches up with the finger.
	 */
	private float mLastMotionX;
	/**
	 * Page that the view last snapped to, starting at 0; a fling moves one page from this index
	 * rather than from the current scroll.
	 */
	private int mCurScreen;
	private OnViewChangeListener mOnViewChangeListener;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is measured with the parent's own specs, so every page can fill the full
			// width and height.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// With width 480, child 2 spans 960 to 1440; scrolling by whole widths brings one page
			// into view.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A sideways move past the touch slop takes the gesture from the pages' own views.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance is checked, so vertical drags stay with the child views;
			// with a slop of 16, a 20 px sideways move intercepts.
			return Math.abs(ev.getX() - mLastMotionX) > mTouchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch during a settle stops it, so the finger takes over from wherever the page
			// currently is.
			mScroller.abortAnimation();
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left makes the delta positive and scrolls toward higher pages;
			// last x 300 and new x 250 give scrollBy(50).
			scrollBy((int) (mLastMotionX - x), 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 1000 makes the velocity pixels per second, the same unit as SNAP_VELOCITY.
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, which turns back one page.
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToScreen(mCurScreen + 1);
			} else {
				// Rounds to the nearest page: with width 480, scrollX 700 gives 940 / 480 = 1, and
				// scrollX 730 gives 970 / 480 = 2.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		// Returning true keeps the rest of the gesture coming here.
		return true;
	}

	private void snapToScreen(int whichScreen) {
		// Clamps the target, so a backward fling on page 0 asks for -1 and stays on 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration in milliseconds equals the distance in pixels, so a 240 px settle takes 240
		// ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		// The redraw calls computeScroll, which begins stepping the animation.
		invalidate();
		// Snapping back to the same page starts the animation but notifies no one.
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			if (mOnViewChangeListener != null) {
				mOnViewChangeListener.OnViewChange(mCurScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		// Once the Scroller has finished, no further frame is requested, which ends the loop.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops notifications.
	 */
	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}
}
