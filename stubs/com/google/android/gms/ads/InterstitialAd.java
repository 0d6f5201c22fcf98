package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (no registry serves it): serves blank ads, no real ones.
 */
public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads a blank ad and tells the listener set now, if any. */
	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Uses up a loaded ad and tells the listener it opened. */
	public void show() {
		if (loaded) {
			loaded = false;
			if (listener != null) {
				listener.onAdOpened();
			}
		}
	}
}
