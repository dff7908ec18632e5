/*
 * activity and productId go unused; connect calls onMenu at once.
 */
package com.belveren.logoquizchalange

import android.app.Activity

/**
 * Stand-in for the store's billing service, which can't be had here: the product is never owned and
 * no purchase goes through.
 */
class BillingManager(activity: Activity, private val listener: GameNavigationListener, productId: String) {
    /** Answers that the product is not owned. */
    fun connect() {
        listener.onMenu()
    }

    /** No store here: the listener hears of no purchase. */
    fun purchase() {}

    fun disconnect() {}
}
