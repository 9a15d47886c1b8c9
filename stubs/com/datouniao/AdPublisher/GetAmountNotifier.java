package com.datouniao.AdPublisher;

/** Stand-in for the AdPublisher balance reply. */
public interface GetAmountNotifier {
	void GetAmountResponse(String message, float amount);

	void GetAmountResponseFailed(String message);
}
