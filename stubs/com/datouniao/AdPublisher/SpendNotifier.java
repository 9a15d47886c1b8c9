package com.datouniao.AdPublisher;

/** Stand-in for the AdPublisher spend reply. */
public interface SpendNotifier {
	void GetSpendResponse(String message, float amount);

	void GetSpendResponseFailed(String message);
}
