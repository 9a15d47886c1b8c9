package com.nd.dianjin.listener;

/** Stand-in for the DianJin activation listener. */
public interface AppActivatedListener {
	void onAppActivatedResponse(int code, Float data);
}
