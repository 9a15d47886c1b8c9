package com.nd.dianjin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.nd.dianjin.webservice.WebServiceListener;

/**
 * Stand-in for the DianJin points service, which is not to be had here. It keeps a points balance
 * that starts at 0 and that only setBalance, a test's own call, changes; there are no offers.
 * Replies come on the main thread after the call returns.
 */
public class DianJinPlatform {
	public enum Oriention { PORTRAIT, SENSOR }

	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static float balance;
	private static int consumeNumber;
	private static OfferWallStateListener offerWallStateListener;

	public static void initialize(Context context, int appId, String appKey) {
	}

	/** For tests only: the balance that the service holds. */
	public static void setBalance(float points) {
		balance = points;
	}

	public static void setAppActivatedListener(final AppActivatedListener listener) {
		// No offer was installed here, so the activation brings no reward.
		MAIN.post(new Runnable() {
			public void run() {
				listener.onAppActivatedResponse(8, 0f);
			}
		});
	}

	public static void setOfferWallStateListener(OfferWallStateListener listener) {
		offerWallStateListener = listener;
	}

	public static void showOfferWall(Context context, Oriention oriention) {
		Log.i("DianJinPlatform", "no offers here");
		final OfferWallStateListener listener = offerWallStateListener;
		if (listener != null) {
			MAIN.post(new Runnable() {
				public void run() {
					listener.onOfferWallState(1);
					listener.onOfferWallState(0);
				}
			});
		}
	}

	public static void getBalance(Context context, final WebServiceListener<Float> listener) {
		final float points = balance;
		MAIN.post(new Runnable() {
			public void run() {
				listener.onResponse(0, points);
			}
		});
	}

	public static void consume(Context context, float amount, final WebServiceListener<Integer> listener) {
		final int code;
		if (amount <= balance) {
			balance -= amount;
			code = 0;
		} else {
			code = 6002;
		}
		final int number = ++consumeNumber;
		MAIN.post(new Runnable() {
			public void run() {
				listener.onResponse(code, number);
			}
		});
	}

	public static void destroy() {
		offerWallStateListener = null;
	}
}
