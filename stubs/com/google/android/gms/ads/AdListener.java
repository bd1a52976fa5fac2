package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener: the ad service's callbacks, empty until overridden.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
