package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (no registry serves it): serves blank ads, no real ones.
 */
public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
