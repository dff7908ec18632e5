/*
 * showInterstitialAd lowers the count but never below zero; the other calls do nothing.
 */
package com.belveren.logoquizchalange

import android.app.Activity

/**
 * Stand-in for the ad network, which can't be had here: it starts with one interstitial "ready" and
 * shows no real ad.
 */
class AdManager {
    /** Interstitials held ready; showing one uses it up. */
    var readyInterstitials = 1
        private set

    fun setGameListener(listener: GameActionListener) {}

    fun showRewardedAd(activity: Activity) {}

    fun showInterstitialAd(activity: Activity) {
        if (readyInterstitials > 0) readyInterstitials--
    }
}
