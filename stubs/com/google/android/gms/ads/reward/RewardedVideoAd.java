package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads (no registry serves it): serves blank ads, no real ones.
 */
public class RewardedVideoAd {

	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	/** Loads a blank video and tells the listener set now, if any. */
	public void loadAd(String adUnitId, AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onRewardedVideoAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Drops the listener and any loaded video. */
	public void destroy(Context context) {
		listener = null;
		loaded = false;
	}

	/** Uses up a loaded video and tells the listener it opened. */
	public void show() {
		if (loaded) {
			loaded = false;
			if (listener != null) {
				listener.onRewardedVideoAdOpened();
			}
		}
	}
}
