package com.nd.dianjin.webservice;

/** Stand-in for the DianJin reply listener. */
public interface WebServiceListener<T> {
	void onResponse(int responseCode, T t);
}
