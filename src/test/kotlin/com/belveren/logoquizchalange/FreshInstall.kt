/*
 * Gives every test an empty app data folder. It also supplies helpers the tests share: one lets
 * the shadow media player prepare any sound, and one advances the main looper's simulated clock.
 */
package com.belveren.logoquizchalange

import android.os.Looper
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowMediaPlayer
import org.junit.runners.model.FrameworkMethod
import java.io.File
import java.lang.reflect.Method
import java.time.Duration

/**
 * Robolectric doing the installer's part before Android starts the app: each test begins on a fresh
 * install, with the app's data folder made anew.
 */
class FreshInstall(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // Cleared before super.beforeTest, so the runner's setup for the test starts from the
        // emptied folder.
        File("/data/data/com.belveren.logoquizchalange").run { deleteRecursively(); mkdirs() }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/** Lets Robolectric's media player open the raw sounds, as a device plays them. */
fun knowSounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }

/**
 * Runs the main-looper tasks that fall due within the given simulated milliseconds, such as
 * delayed steps after a click.
 */
fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
