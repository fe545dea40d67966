package com.google.ads;

/** Stand-in for the Google Ads SDK (it can't be had): told when an ad has arrived. */
public interface AdListener {
	void onReceiveAd();
}
