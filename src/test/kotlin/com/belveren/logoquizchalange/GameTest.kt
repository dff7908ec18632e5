/*
 * Drives the game screen the way a player does, starting from a fresh install. Each test goes
 * through the menu's Play button to a real game activity. It then clicks keys, answer blocks and
 * the hint, skip, speak and spin buttons, and checks texts, views, preferences, toasts and spoken
 * text. Preferences written before openGame choose the starting level (LEVELNUM, counted from 0)
 * and the coins (CB). idle moves simulated time so delayed steps, such as the change of level, can
 * run.
 */
package com.belveren.logoquizchalange

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

@RunWith(FreshInstall::class)
class GameTest {
    private val app get() = RuntimeEnvironment.getApplication() as MainTTSApplication
    private val prefs get() = app.getPrefs()

    @Before
    fun setUp() = knowSounds()

    /** Menu, then Play, as a player starts the game. */
    private fun openGame(): MainActivity {
        // The game is built from the intent the menu actually started, so any extras the menu adds
        // reach MainActivity as they would on a device.
        val menu = Robolectric.buildActivity(ActivityMenu::class.java).setup().get()
        menu.findViewById<View>(R.id.ivStart).performClick()
        val game = Robolectric.buildActivity(MainActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        // Lets 100 ms of simulated time pass so tasks posted during setup run before the checks.
        idle(100)
        return game
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Each key's tag holds its letter, or an empty string once that letter has been moved into a
     * block.
     */
    private fun keys(game: Activity) =
        (1..12).map { game.findViewById<ImageView>(game.resources.getIdentifier("iv_key$it", "id", game.packageName)) }

    private fun blocks(game: Activity) = game.findViewById<LinearLayout>(R.id.ll_fills).let { fills ->
        (0 until fills.childCount).map { fills.getChildAt(it) as ImageView }
    }

    /**
     * A block's tag is its letter, "@" for a space in the word, and empty while unfilled, so with
     * nothing placed the answer is "".
     */
    private fun answer(game: Activity) = blocks(game).joinToString("") { it.tag.toString() }

    /**
     * Taps the first key showing each letter; a used key's tag is "", so a repeated letter goes to
     * the next key that has it.
     */
    private fun spell(game: Activity, word: String) =
        word.forEach { letter -> keys(game).first { it.tag.toString() == "$letter" }.performClick() }

    /**
     * Null until something is spoken, which the refusal tests rely on.
     */
    private fun spoken() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText

    @Test
    fun levelShowsWordLogoCoinsAndKeys() {
        // Level 1 of 5 is SUN: three blocks, 100 starting coins, and twelve distinct letter keys
        // that include S, U and N.
        val game = openGame()
        assertEquals("Lvl: 1/5", game.text(R.id.tv_level))
        assertEquals("100", game.text(R.id.tv_coins))
        assertNotNull((game.findViewById<ImageView>(R.id.iv_image).drawable as BitmapDrawable).bitmap)
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.iv_image_hide).visibility)
        assertEquals(3, blocks(game).size)
        val letters = keys(game).map { it.tag.toString() }
        assertEquals(12, letters.toSet().size)
        assertTrue(letters.containsAll(listOf("S", "U", "N")))
        assertTrue(letters.all { it[0] in 'A'..'Z' })
    }

    @Test
    fun wordWithASpaceKeepsAGapAndRepeatedLettersGetAKeyEach() {
        // LEVELNUM 2 opens level 3, whose answer has a space after BLUE.
        prefs.edit().putInt("LEVELNUM", 2).commit()
        val game = openGame()
        assertEquals("Lvl: 3/5", game.text(R.id.tv_level))
        assertEquals("@", blocks(game)[4].tag)
        // Nine blocks: eight letters plus the gap, and the spelled letters fill in around the gap.
        assertEquals(9, blocks(game).size)
        assertEquals(2, keys(game).count { it.tag.toString() == "E" })
        spell(game, "BLUEWAVE")
        assertEquals("BLUE@WAVE", answer(game))
        assertEquals(View.INVISIBLE, game.findViewById<View>(R.id.iv_image_hide).visibility)
    }

    @Test
    fun rightWordIsRewardedSavedAndFollowedByTheNextLevel() {
        val game = openGame()
        spell(game, "SUN")
        assertEquals(View.INVISIBLE, game.findViewById<View>(R.id.iv_image_hide).visibility)
        // Once the word is solved, tapping a block no longer takes its letter back.
        blocks(game)[0].performClick()
        assertEquals("SUN", answer(game))
        // After 1.5 s the level is saved as 1 and 10 coins are added (100 to 110); the next
        // level's screen appears only after another 2 s.
        idle(1500)
        assertEquals(1, prefs.getInt("LEVELNUM", 0))
        assertEquals(110, prefs.getInt("CB", 0))
        assertEquals("110", game.text(R.id.tv_coins))
        idle(2000)
        assertEquals("Lvl: 2/5", game.text(R.id.tv_level))

        // A second game built from the menu reads both values back from the preferences.
        val reopened = openGame()
        assertEquals("Lvl: 2/5", reopened.text(R.id.tv_level))
        assertEquals("110", reopened.text(R.id.tv_coins))
    }

    @Test
    fun wrongWordKeepsItsLetters() {
        val game = openGame()
        // A wrong full word keeps its letters and the level stays unchanged, even after 3 s.
        spell(game, "NUS")
        assertEquals("NUS", answer(game))
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.iv_image_hide).visibility)
        idle(3000)
        assertEquals("Lvl: 1/5", game.text(R.id.tv_level))
        assertEquals(0, prefs.getInt("LEVELNUM", 0))
    }

    @Test
    fun blockTapPutsTheLetterBackOnAFreeKey() {
        val game = openGame()
        spell(game, "U")
        // Using U empties one key's tag, leaving 11 of 12 keys with letters; the block tap returns
        // U to a key.
        assertEquals(11, keys(game).count { it.tag.toString() != "" })
        blocks(game)[0].performClick()
        assertEquals("", answer(game))
        assertEquals(1, keys(game).count { it.tag.toString() == "U" })
    }

    @Test
    fun hintClearsAWrongStartHidesOtherKeysAndPlacesTheNextLetter() {
        val game = openGame()
        spell(game, "U")
        // The hint costs 10 coins (100 to 90), removes the misplaced U and places S. It also hides
        // 9 of the 12 keys, and the three still visible hold only U, N or nothing.
        game.findViewById<View>(R.id.iv_hint).performClick()
        assertEquals(90, prefs.getInt("CB", 0))
        assertEquals("S", answer(game))
        assertEquals(9, keys(game).count { it.visibility == View.INVISIBLE })
        assertTrue(keys(game).filter { it.visibility == View.VISIBLE }.all { it.tag.toString() in listOf("", "U", "N") })

        // Two more hints place the rest and solve the word.
        game.findViewById<View>(R.id.iv_hint).performClick()
        game.findViewById<View>(R.id.iv_hint).performClick()
        assertEquals("SUN", answer(game))
        assertEquals(View.INVISIBLE, game.findViewById<View>(R.id.iv_image_hide).visibility)
    }

    @Test
    fun skipSpendsEightyAndMovesOn() {
        val game = openGame()
        // Skipping costs 80 coins, so 100 leaves 20, and the level is saved as passed at once,
        // without idle.
        game.findViewById<View>(R.id.iv_skip).performClick()
        assertEquals("20", game.text(R.id.tv_coins))
        assertEquals(1, prefs.getInt("LEVELNUM", 0))
        assertEquals("Lvl: 2/5", game.text(R.id.tv_level))
    }

    @Test
    fun tooFewCoinsSpendNothing() {
        // With 5 coins, skip (80), hint (10) and speak (10) all refuse. Toasts are reset each
        // round, so the check sees only this click's toast.
        prefs.edit().putInt("CB", 5).commit()
        val game = openGame()
        for (id in listOf(R.id.iv_skip, R.id.iv_hint, R.id.iv_speak)) {
            ShadowToast.reset()
            game.findViewById<View>(id).performClick()
            assertEquals("You do not have enough coins.", ShadowToast.getTextOfLatestToast())
        }
        assertEquals("5", game.text(R.id.tv_coins))
        assertEquals("Lvl: 1/5", game.text(R.id.tv_level))
        assertEquals("", answer(game))
        assertNull(spoken())
    }

    @Test
    fun speakSaysTheWordForTenCoinsAndTheLogoForFree() {
        val game = openGame()
        // Speak costs 10 coins. Tapping the logo speaks for free, and the spoken text is cleared
        // first to prove the second speech really happened.
        game.findViewById<View>(R.id.iv_speak).performClick()
        assertEquals("SUN", spoken())
        assertEquals("90", game.text(R.id.tv_coins))
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText()
        game.findViewById<View>(R.id.iv_image).performClick()
        assertEquals("SUN", spoken())
        assertEquals("90", game.text(R.id.tv_coins))
    }

    @Test
    fun speakWithSoundOffRefusesAndSpendsNothing() {
        // With TTSSound false, the speak button refuses before it charges anything.
        prefs.edit().putBoolean("TTSSound", false).commit()
        val game = openGame()
        game.findViewById<View>(R.id.iv_speak).performClick()
        assertEquals("Sound is off, please on it to listen.", ShadowToast.getTextOfLatestToast())
        assertEquals("100", game.text(R.id.tv_coins))
        assertNull(spoken())
    }

    /** The wheel's sector colours, with the coins each is worth. */
    private val wheelValues = mapOf(
        0x6021BA to 10, 0x9D28AD to 20, 0xCC295E to 10, 0xF5351E to 20, 0xFF5301 to 30, 0xFF9A00 to 20,
        0xFEBD01 to 10, 0xFEE300 to 20, 0xCCEB21 to 50, 0x53C94F to 20, 0x1DA9E6 to 10, 0x547ADF to 20
    )

    /**
     * NATIVE graphics draws real pixels, so the sector colour under the pointer can be read back
     * from a bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun spinWinsTheCoinsUnderThePointer() {
        val game = openGame()
        game.findViewById<View>(R.id.iv_spin).performClick()
        // The spin button starts ActivitySpinWheel for a result; the test builds that activity
        // from the same intent.
        val started = shadowOf(game).nextStartedActivityForResult
        val wheel = Robolectric.buildActivity(ActivitySpinWheel::class.java, started.intent).setup().get()
        val spin = wheel.findViewById<View>(R.id.btn_spin)
        spin.performClick()
        // While the wheel turns, the spin button is disabled and Back does not close the activity.
        assertFalse(spin.isEnabled)
        wheel.onBackPressed()
        assertFalse(wheel.isFinishing)
        // 3100 ms covers the wheel's 3000 ms turn, after which a toast names the prize.
        idle(3100)
        val won = Regex("Wow! you got (\\d+) coins.").matchEntire(ShadowToast.getTextOfLatestToast())!!.groupValues[1].toInt()
        val view = wheel.findViewById<View>(R.id.luckyWheel)
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        // Worked for a square view of width w: the radius is w/2 - w/12 = 5w/12. The icons sit
        // 0.7r ≈ 0.29w above centre with a half-size of r/8 ≈ 0.05w. A point w/8 above centre is
        // therefore plain colour of the sector under the pointer, and the mask drops the alpha
        // byte.
        assertEquals(won, wheelValues[picture.getPixel(view.width / 2, view.height / 2 - view.width / 8) and 0xFFFFFF])
        assertFalse(wheel.isFinishing)
        // One second later the wheel finishes itself, with the won coins as its result code.
        idle(1000)
        assertTrue(wheel.isFinishing)
        assertEquals(won, shadowOf(wheel).resultCode)

        // Handing that result to the game adds the coins to the display and to CB.
        shadowOf(game).receiveResult(started.intent, won, null)
        assertEquals("${100 + won}", game.text(R.id.tv_coins))
        assertEquals(100 + won, prefs.getInt("CB", 0))
    }

    @Test
    fun everyWordIsAskedInOrderThenCompletionOffersARestart() {
        // 1000 coins pay for five skips at 80 each.
        prefs.edit().putInt("CB", 1000).commit()
        val game = openGame()
        val words = game.resources.getStringArray(R.array.names_type)
        for (level in 1..5) {
            assertEquals("Lvl: $level/5", game.text(R.id.tv_level))
            // Each level has as many blocks as its names_type word has characters, which shows the
            // words come in array order.
            assertEquals(words[level - 1].length, blocks(game).size)
            game.findViewById<View>(R.id.iv_skip).performClick()
        }
        // After the last level, a dialog that cannot be cancelled offers a restart; its positive
        // button sets LEVELNUM back to 0 and shows level 1.
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(done.isShowing)
        assertFalse(shadowOf(done).isCancelable)
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(1)
        assertEquals("Lvl: 1/5", game.text(R.id.tv_level))
        assertEquals(0, prefs.getInt("LEVELNUM", -1))

        // Opening the game with LEVELNUM already at 5 shows that dialog at once, and its negative
        // button closes the game.
        prefs.edit().putInt("LEVELNUM", 5).commit()
        val again = openGame()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle(1)
        assertTrue(again.isFinishing)
    }

    @Test
    fun backAsksBeforeLeavingWithAnAdWhileUnpaid() {
        val game = openGame()
        // While ads are on, ll_ads holds one banner view, and the exit dialog's ad slot holds an
        // image.
        assertEquals(1, game.findViewById<LinearLayout>(R.id.ll_ads).childCount)
        game.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Do you want to leave the game?", dialog.findViewById<TextView>(R.id.tv_title).text)
        assertNotNull(dialog.findViewById<ImageView>(R.id.iv_ad).drawable)
        dialog.findViewById<Button>(R.id.btnNo).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(game.isFinishing)

        // ExitDialog reuses one Dialog, so the earlier reference still reaches the buttons.
        game.onBackPressed()
        dialog.findViewById<Button>(R.id.btnYes).performClick()
        // Leaving uses up the one interstitial that AdManager starts with.
        assertEquals(0, app.getAdCount())
        assertTrue(game.isFinishing)
    }

    @Test
    fun boughtRemoveAdsShowsNoAds() {
        val menu = Robolectric.buildActivity(ActivityMenu::class.java).setup().get()
        // onPlayAgain stores PremiumKey false (see MenuTest), so the next game is built without
        // ads.
        menu.onPlayAgain()
        val game = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(0, game.findViewById<LinearLayout>(R.id.ll_ads).childCount)
        game.onBackPressed()
        // The ad slot stays empty, yet Yes still closes the game.
        assertNull(ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.iv_ad).drawable)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnYes).performClick()
        assertTrue(game.isFinishing)
    }
}
