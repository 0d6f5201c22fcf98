package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads (no registry serves it): serves blank ads, no real ones.
 */
public interface RewardItem {
}
