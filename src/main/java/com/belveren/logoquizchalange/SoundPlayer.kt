/*
 * Plays short sound effects from raw resources, with one MediaPlayer field per effect. The
 * constructor fetches the application object and creates all four players. Each play method checks
 * the app's sound setting, releases its old player, creates a fresh one and starts it. Exceptions
 * are printed rather than thrown.
 */
package com.belveren.logoquizchalange

import android.content.Context
import android.media.MediaPlayer

class SoundPlayer(private val context: Context) {
    /**
     * Must be set by init before any play call, because isSoundOn() is read outside each try
     * block.
     */
    private lateinit var app: MainTTSApplication
    private lateinit var wrongSound: MediaPlayer
    private lateinit var winSound: MediaPlayer
    private lateinit var keySound: MediaPlayer
    private lateinit var coinSound: MediaPlayer
    fun playCoinSound() {
        if (app.isSoundOn()) {
            try {
                // Releasing the previous player before replacing it frees its resources, and a
                // newly created player starts from the beginning. Repeated calls therefore restart
                // the effect rather than building up players.
                coinSound.release()
                coinSound = MediaPlayer.create(context, R.raw.coinsound)
                coinSound.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun playKeySound() {
        if (app.isSoundOn()) {
            try {
                keySound.release()
                keySound = MediaPlayer.create(context, R.raw.click)
                keySound.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun playWinSound() {
        if (app.isSoundOn()) {
            try {
                winSound.release()
                winSound = MediaPlayer.create(context, R.raw.claps)
                winSound.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun playWrongSound() {
        if (app.isSoundOn()) {
            try {
                wrongSound.release()
                wrongSound = MediaPlayer.create(context, R.raw.wrong)
                wrongSound.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Players created here are never started. Each one is released and replaced by the first call
     * to its play method, so the resource assigned here does not change what is heard.
     */
    init {
        try {
            app = context.applicationContext as MainTTSApplication
            wrongSound = MediaPlayer.create(context, R.raw.wrong)
            winSound = MediaPlayer.create(context, R.raw.click)
            keySound = MediaPlayer.create(context, R.raw.claps)
            coinSound = MediaPlayer.create(context, R.raw.coinsound)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
