/*
 * The activity class comes from the launch intent's component name through reflection, so the test
 * names no screen and follows whatever the manifest declares. NATIVE graphics makes the final draw
 * produce real pixels.
 */
package com.belveren.logoquizchalange

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The app's start, with Robolectric standing in for Android (run: mvn -q test -Dtest=Start). After
 * FreshInstall's installer part it starts the manifest's launcher activity through the app object,
 * prints the views on screen with their ids and texts, and saves the screen as target/screen.png.
 */
@RunWith(FreshInstall::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        knowSounds()
        val app = RuntimeEnvironment.getApplication()
        // A manifest without a launcher activity gives null here, and !! then fails the test.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<Activity>
        val root = Robolectric.buildActivity(screen, launch).setup().get().window.decorView
        idle(100)
        println("${app.javaClass.simpleName} started ${screen.simpleName}:")
        printViews(root, "  ")
        // The bitmap takes the decor view's laid-out size, which setup has already measured.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The path is relative to the working directory, so a target folder must exist there.
        FileOutputStream("target/screen.png").use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved as target/screen.png")
    }

    private fun printViews(view: View, indent: String) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Views without an id are not printed, but their children still are, each level indented
        // two more spaces.
        if (view.id != View.NO_ID) {
            val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
            println("$indent${view.javaClass.simpleName} ${view.resources.getResourceEntryName(view.id)}$text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }
}
