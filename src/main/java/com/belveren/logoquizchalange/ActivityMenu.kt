/*
 * Runs the main menu screen, where one click handler routes each of six image buttons to sound
 * toggling, a purchase request, sharing, store pages or starting MainActivity. onCreate loads the
 * sound and premium flags from the application's preferences into the shared application object.
 * It connects a BillingManager only while the premium flag is set, and it updates an open counter
 * that can show a rating dialog. The GameNavigationListener callbacks flip the premium flag, store
 * it and show or hide the remove-ads button. Back opens a more-apps screen for a result, and the
 * menu finishes only when that screen returns 555.
 */
package com.belveren.logoquizchalange

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

class ActivityMenu : AppCompatActivity(), GameNavigationListener, View.OnClickListener {

    private lateinit var ivSound: ImageView
    private lateinit var ivShareMe: ImageView
    private lateinit var ivRemoveAds: ImageView
    private lateinit var ivMoreApps: ImageView
    private lateinit var ivRateMe: ImageView
    private lateinit var ivStart: ImageView

    /**
     * Null when the stored premium flag is false or construction threw, and every use goes through
     * a safe call, so in those cases purchase and disconnect do nothing.
     */
    private var billingManager: BillingManager? = null
    private lateinit var appObject: MainTTSApplication
    /**
     * Preference key for the premium flag, written by savePremiumState and read in onCreate.
     */
    private var premiumKey = "PremiumKey"

    private fun handleClick(view: View) {
        when (view.id) {
            R.id.iv_sound -> {
                // The in-memory flag is flipped first, so the saved value and the chosen icon both
                // show the new state.
                appObject.setSoundOn(!appObject.isSoundOn())

                appObject.getPrefsEditor().putBoolean("TTSSound", appObject.isSoundOn())
                appObject.getPrefsEditor().commit()

                if (appObject.isSoundOn()) {
                    ivSound.setImageResource(R.drawable.soundon_selector)
                } else {
                    ivSound.setImageResource(R.drawable.soundoff_selector)
                }
            }
            R.id.iv_removeads -> {
                try {
                    // Exceptions from the purchase flow are caught and printed, so a billing
                    // failure leaves the menu running.
                    billingManager?.purchase()
                } catch (e: Exception) {
                    println("Billing Library Purchase:${e.message}")
                }
            }
            R.id.iv_shareme -> shareApp()
            R.id.iv_moreapps -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")
                startActivity(i)
            }
            R.id.iv_rateme -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.logoquizchalange")
                startActivity(i)
            }
            R.id.ivStart -> {
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
    }

    private fun checkRateDialog() {
        // Count of menu launches, checked before the increment. While online, the dialog shows
        // once the stored count is above 2: stored 3 shows it and then saves 4. At 99999 the
        // dialog is skipped and the count no longer changes.
        var rateOpenCount = appObject.getPrefs().getInt("OPENCOUNT", 0)

        if (appObject.isOnline() && rateOpenCount != 99999 && rateOpenCount > 2) {
            RateUsDialog().show(this)
        }

        if (rateOpenCount != 99999) {
            rateOpenCount++
        }

        appObject.getPrefsEditor().putInt("OPENCOUNT", rateOpenCount).apply()
    }

    private fun openMoreApps() {
        val i = Intent(this@ActivityMenu, MoreApplicationsDialogue::class.java)
        i.putExtra("OFFLINE", !appObject.isOnline())
        // Request code 555 is matched in onActivityResult.
        startActivityForResult(i, 555)
    }

    private fun shareApp() {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        val shareBody =
            resources.getString(R.string.app_name) + " -> https://play.google.com/store/apps/details?id=com.example.logoquizchalange"
        i.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
        i.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(i, ""))
    }

    private fun savePremiumState() {
        appObject.getPrefsEditor().putBoolean(premiumKey, appObject.isPremium())
        appObject.getPrefsEditor().commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            555 -> {
                // Only result code 555 from the more-apps screen closes the menu, and any other
                // result, including a cancel, leaves it open.
                if (resultCode == 555) {
                    finish()
                }
            }
        }
    }

    override fun onPlayAgain() {
        // Clearing the premium flag hides the remove-ads button, and an existing billingManager
        // stays connected.
        appObject.setPremium(false)
        savePremiumState()
        ivRemoveAds.visibility = View.GONE
    }

    override fun onMenu() {
        appObject.setPremium(true)
        savePremiumState()
        ivRemoveAds.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // Back does not leave directly; the more-apps screen's result decides whether the menu
        // finishes.
        openMoreApps()
    }

    override fun onClick(view: View) {
        handleClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)

        appObject = applicationContext as MainTTSApplication

        ivSound = findViewById(R.id.iv_sound)
        ivShareMe = findViewById(R.id.iv_shareme)
        ivRemoveAds = findViewById(R.id.iv_removeads)
        ivMoreApps = findViewById(R.id.iv_moreapps)
        ivRateMe = findViewById(R.id.iv_rateme)
        ivStart = findViewById(R.id.ivStart)

        ivSound.setOnClickListener(this)
        ivShareMe.setOnClickListener(this)
        ivRemoveAds.setOnClickListener(this)
        ivMoreApps.setOnClickListener(this)
        ivRateMe.setOnClickListener(this)
        ivStart.setOnClickListener(this)

        // Sound defaults to on when the preference has never been written.
        appObject.setSoundOn(appObject.getPrefs().getBoolean("TTSSound", true))
        if (appObject.isSoundOn()) {
            ivSound.setImageResource(R.drawable.soundon_selector)
        } else {
            ivSound.setImageResource(R.drawable.soundoff_selector)
        }

        // Premium defaults to true on first launch, so billing is set up and the remove-ads button
        // stays visible until false has been stored.
        appObject.setPremium(appObject.getPrefs().getBoolean(premiumKey, true))
        if (appObject.isPremium()) {
            appObject.prepareBilling()

            try {
                val manager = BillingManager(this, this, "com.example.logoquizchalange.removeads")
                billingManager = manager
                manager.connect()
            } catch (e: Exception) {
                println("Billing Library Init:${e.message}")
            }
        } else {
            ivRemoveAds.visibility = View.GONE
        }

        try {
            // Wrapped so a failure in the rating check or dialog only prints and onCreate still
            // completes.
            checkRateDialog()
        } catch (e: Exception) {
            println("Rate Library:${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Skipped when billing was never created, and errors while disconnecting are only
            // printed.
            billingManager?.disconnect()
        } catch (e: Exception) {
            println("Billing Library Destroy:${e.message}")
        }
    }
}
