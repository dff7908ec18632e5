/*
 * Holds app-wide state that onCreate sets up once: the preferences and one shared editor, the logo
 * database, and a text-to-speech engine. The sound and premium flags live only in memory here. An
 * AdManager exists only after prepareBilling, and getAdManager and getAdCount hide it whenever
 * premium is false.
 */
package com.belveren.logoquizchalange

import android.app.Application
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.speech.tts.TextToSpeech

/**
 * The app object every screen reaches through applicationContext: preferences, the logo database,
 * text-to-speech, and the sound, premium and ad state.
 */
class MainTTSApplication : Application() {
    lateinit var myDbHelper: LogoSpellDbHelper
    private lateinit var prefs: SharedPreferences
    // One editor for all callers, which put a value in one call and commit in the next.
    private lateinit var prefsEditor: SharedPreferences.Editor
    private lateinit var tts: TextToSpeech
    private var soundOn = true
    private var premium = true
    private var adManager: AdManager? = null

    override fun onCreate() {
        super.onCreate()
        prefs = getSharedPreferences(packageName, MODE_PRIVATE)
        prefsEditor = prefs.edit()
        myDbHelper = LogoSpellDbHelper(this)
        // createDatabase runs before openDatabase; MenuTest expects five rows in tbl_logos right
        // after the menu opens.
        myDbHelper.createDatabase()
        myDbHelper.openDatabase()
        tts = TextToSpeech(this, null)
    }

    fun getPrefs(): SharedPreferences = prefs

    fun getPrefsEditor(): SharedPreferences.Editor = prefsEditor

    fun isSoundOn() = soundOn

    fun setSoundOn(on: Boolean) {
        soundOn = on
    }

    /** True while remove-ads is not bought: ads show and the menu keeps its remove-ads button. */
    fun isPremium() = premium

    fun setPremium(value: Boolean) {
        premium = value
    }

    fun isOnline(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun speak(text: String) {
        // QUEUE_FLUSH drops anything still being spoken, and the text doubles as the utterance id.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
    }

    fun prepareBilling() {
        adManager = AdManager()
    }

    fun isAdsEnabled() = premium

    /**
     * Gives null before prepareBilling or while premium is false, so getAdCount then gives 0.
     */
    fun getAdManager(): AdManager? = if (isAdsEnabled()) adManager else null

    fun getAdCount() = getAdManager()?.readyInterstitials ?: 0
}
