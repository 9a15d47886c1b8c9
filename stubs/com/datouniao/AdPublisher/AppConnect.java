package com.datouniao.AdPublisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the AdPublisher points service, which is not to be had here. It keeps a points
 * balance that starts at 0 and that only setAmount, a test's own call, changes; there are no
 * offers. Replies come on the main thread after the call returns.
 */
public class AppConnect {
	private static AppConnect instance;
	private final Handler main = new Handler(Looper.getMainLooper());
	private float amount;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	/** For tests only: the balance that the service holds. */
	public void setAmount(float points) {
		amount = points;
	}

	public void GetAmount(final GetAmountNotifier notifier) {
		final float points = amount;
		main.post(new Runnable() {
			public void run() {
				notifier.GetAmountResponse("ok", points);
			}
		});
	}

	public void SpendAmount(int points, final SpendNotifier notifier) {
		final boolean covered = points <= amount;
		if (covered) {
			amount -= points;
		}
		final float left = amount;
		main.post(new Runnable() {
			public void run() {
				if (covered) {
					notifier.GetSpendResponse("ok", left);
				} else {
					notifier.GetSpendResponseFailed("insufficient balance");
				}
			}
		});
	}

	public void ShowAdsOffers() {
		Log.i("AppConnect", "no offers here");
	}
}
