package com.nd.dianjin.listener;

/** Stand-in for the DianJin offer wall listener: 1 when the wall opens, 0 when it closes. */
public interface OfferWallStateListener {
	void onOfferWallState(int responseCode);
}
