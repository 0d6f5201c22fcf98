package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (no registry serves it): serves blank ads, no real ones.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
