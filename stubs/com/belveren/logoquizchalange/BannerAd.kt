/*
 * pause, resume and destroy do nothing, and flag is ignored.
 */
package com.belveren.logoquizchalange

import android.app.Activity
import android.widget.ImageView
import app.res.ResourceIds

/**
 * Stand-in for the ad network's banner, which can't be had here: its view is the banner placeholder
 * image.
 */
class BannerAd(activity: Activity, flag: Boolean) {
    private val view = ImageView(activity).apply { setImageResource(ResourceIds.bannerImageId) }

    fun getView(): ImageView = view

    fun pause() {}

    fun resume() {}

    fun destroy() {}
}
