package com.google.ads.doubleclick;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;

/**
 * Stand-in for the Google Ads SDK's banner view (it can't be had): an empty View; loadAd reports a
 * received ad to its listener on the main looper.
 */
public class DfpAdView extends View {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public DfpAdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Always reports an ad and makes no network request, unlike the SDK view.
		handler.post(() -> listener.onReceiveAd());
	}

	public void stopLoading() {
		handler.removeCallbacksAndMessages(null);
	}

	public void destroy() {
		listener = null;
	}
}
