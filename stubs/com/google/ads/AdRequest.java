package com.google.ads;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Ads SDK's ad request: it keeps one extras object per network. */
public class AdRequest {
	private final Map<Class<?>, Object> networkExtras = new HashMap<>();

	public void setNetworkExtras(Object extras) {
		networkExtras.put(extras.getClass(), extras);
	}
}
