/*
 * Shows a modal five-star rating dialog built from the rate_us_dlg layout. A local rating value is
 * captured by every star's click listener, which records the last star tapped and redraws all five
 * icons to match. The Exit button reads that rating. With no star chosen it only shows a toast;
 * otherwise it dismisses the dialog, stores OPENCOUNT through the application's preferences editor
 * and may open the store listing. Cancel dismisses the dialog and resets OPENCOUNT to 0.
 */
package com.belveren.logoquizchalange

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

class RateUsDialog {
    fun show(ctx: Context) {
        // Zero means no star has been picked yet. The listeners below set it to 1–5, and because
        // the lambdas capture this var, Exit sees whichever tap came last.
        var rating = 0
        val dialog = Dialog(ctx, R.style.FullScreenDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        // With both outside touches and back-press cancelling disabled, the dialog closes only
        // through Exit with a rating chosen, or through Cancel.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.rate_us_dlg)
        val window = dialog.window
        if (window != null) {
            // The height below is also derived from screen width, so the window is a square at 90%
            // of the width; a 1080 px wide screen gives a 972 x 972 px window.
            val width = ctx.resources.displayMetrics.widthPixels.toDouble() * 0.9
            window.setLayout(
                width.toInt(),
                (ctx.resources.displayMetrics.widthPixels.toDouble() * 0.9).toInt()
            )
        }
        val star1 = dialog.findViewById<ImageView>(R.id.ivStar1)
        val star2 = dialog.findViewById<ImageView>(R.id.ivStar2)
        val star3 = dialog.findViewById<ImageView>(R.id.ivStar3)
        val star4 = dialog.findViewById<ImageView>(R.id.ivStar4)
        val star5 = dialog.findViewById<ImageView>(R.id.ivStar5)
        // Each star listener fills every star up to and including itself and empties the rest.
        // Tapping star 3 after star 5 therefore shows three filled stars and sets rating back to
        // 3.
        star1.setOnClickListener(View.OnClickListener {
            star1.setImageResource(R.drawable.star_filled)
            star2.setImageResource(R.drawable.star_notfilled)
            star3.setImageResource(R.drawable.star_notfilled)
            star4.setImageResource(R.drawable.star_notfilled)
            star5.setImageResource(R.drawable.star_notfilled)
            rating = 1
        })
        star2.setOnClickListener(View.OnClickListener {
            star1.setImageResource(R.drawable.star_filled)
            star2.setImageResource(R.drawable.star_filled)
            star3.setImageResource(R.drawable.star_notfilled)
            star4.setImageResource(R.drawable.star_notfilled)
            star5.setImageResource(R.drawable.star_notfilled)
            rating = 2
        })
        star3.setOnClickListener(View.OnClickListener {
            star1.setImageResource(R.drawable.star_filled)
            star2.setImageResource(R.drawable.star_filled)
            star3.setImageResource(R.drawable.star_filled)
            star4.setImageResource(R.drawable.star_notfilled)
            star5.setImageResource(R.drawable.star_notfilled)
            rating = 3
        })
        star4.setOnClickListener(View.OnClickListener {
            star1.setImageResource(R.drawable.star_filled)
            star2.setImageResource(R.drawable.star_filled)
            star3.setImageResource(R.drawable.star_filled)
            star4.setImageResource(R.drawable.star_filled)
            star5.setImageResource(R.drawable.star_notfilled)
            rating = 4
        })
        star5.setOnClickListener(View.OnClickListener {
            star1.setImageResource(R.drawable.star_filled)
            star2.setImageResource(R.drawable.star_filled)
            star3.setImageResource(R.drawable.star_filled)
            star4.setImageResource(R.drawable.star_filled)
            star5.setImageResource(R.drawable.star_filled)
            rating = 5
        })
        val exit = dialog.findViewById<Button>(R.id.btnExit)
        exit.setOnClickListener(View.OnClickListener {
            // If no star has been tapped, rating is still 0, so the dialog stays open and only the
            // toast appears.
            if (rating > 0) {
                // Any rating from 1 to 5 closes the dialog and stores OPENCOUNT as 99999. apply()
                // writes the preference asynchronously.
                dialog.dismiss()
                (ctx.applicationContext as MainTTSApplication).getPrefsEditor().putInt("OPENCOUNT", 99999).apply()
                // Only good ratings are sent on to the store page
                if (rating >= 3) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The link is built from ctx.packageName, so it targets the listing of
                    // whatever package this code runs in.
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + ctx.packageName)
                    ctx.startActivity(intent)
                }
            } else {
                Toast.makeText(ctx, "Please select stars to rate!", Toast.LENGTH_SHORT).show()
            }
        })
        val cancel = dialog.findViewById<Button>(R.id.btnCancel)
        cancel.setOnClickListener(View.OnClickListener {
            // Cancel closes the dialog just as a rating does, but stores OPENCOUNT as 0 instead of
            // 99999.
            dialog.dismiss()
            (ctx.applicationContext as MainTTSApplication).getPrefsEditor().putInt("OPENCOUNT", 0).apply()
        })
        // All listeners are attached before the dialog becomes visible.
        dialog.show()
    }
}
