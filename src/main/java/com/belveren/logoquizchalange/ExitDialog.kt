/*
 * Wraps one full-screen dialog that init builds once and every call to show reuses. show only
 * refills the title and the two button labels before displaying it, and loadAd fills the ad image
 * as a separate step. Each button closes the dialog before it hands control to the
 * GameActionListener, so the caller decides what leaving or staying means.
 */
package com.belveren.logoquizchalange

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.res.ResourceIds

/**
 * Asks whether to leave the game, with an ad slot. Yes tells the listener onExitConfirmed, No tells it
 * onExitCancelled; either dismisses the dialog first.
 */
class ExitDialog(activity: Activity, private val listener: GameActionListener) {
    private val dialog = Dialog(activity, R.style.FullScreenDialog)
    private val ivAd: ImageView

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.exit_dlg)
        ivAd = dialog.findViewById(R.id.iv_ad)
        // Dismissing first means the dialog's window is already gone if onExitConfirmed finishes
        // the activity.
        dialog.findViewById<Button>(R.id.btnYes).setOnClickListener {
            dialog.dismiss()
            listener.onExitConfirmed()
        }
        dialog.findViewById<Button>(R.id.btnNo).setOnClickListener {
            dialog.dismiss()
            listener.onExitCancelled()
        }
    }

    fun loadAd() {
        ivAd.setImageResource(ResourceIds.logoImageId)
    }

    /** The icon and message the game leaves empty show nothing, nor does the tag. */
    fun show(icon: String, message: String, yesText: String, noText: String, title: String, tag: String) {
        dialog.findViewById<TextView>(R.id.tv_title).text = title
        dialog.findViewById<Button>(R.id.btnYes).text = yesText
        dialog.findViewById<Button>(R.id.btnNo).text = noText
        dialog.show()
    }
}
