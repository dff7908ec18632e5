/*
 * Checks the menu from a fresh install. The tests cover how opening the menu readies the database
 * and follows the saved sound and premium flags, and where each button leads. They also cover how
 * opens count toward the rate prompt and what Back does online and offline. Preferences are seeded
 * through the application's shared editor before the menu is built. Started intents are read from
 * the shadow activity instead of being launched.
 */
package com.belveren.logoquizchalange

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(FreshInstall::class)
class MenuTest {
    private val app get() = RuntimeEnvironment.getApplication() as MainTTSApplication
    /**
     * The common prefix of the store links that the expected URLs are built from.
     */
    private val store = "https://play.google.com/store/apps/details?id="

    @Before
    fun setUp() = knowSounds()

    private fun openMenu(): ActivityMenu = Robolectric.buildActivity(ActivityMenu::class.java).setup().get()

    private fun openMenuAt(count: Int): ActivityMenu {
        // OPENCOUNT counts earlier opens; an open that finds 3 shows the rate prompt.
        app.getPrefsEditor().putInt("OPENCOUNT", count).commit()
        return openMenu()
    }

    /**
     * The selector resource that the sound icon was set from.
     */
    private fun icon(menu: Activity) = shadowOf(menu.findViewById<ImageView>(R.id.iv_sound).drawable).createdFromResId

    /**
     * A null active network makes MainTTSApplication.isOnline false.
     */
    private fun goOffline() =
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    @Test
    fun openReadiesTheAppAndFollowsSoundAndPremium() {
        val menu = openMenu()
        // Five rows, one for each of GameTest's five levels.
        app.myDbHelper.readableDatabase.rawQuery("select count(*) from tbl_logos", null).use {
            it.moveToFirst()
            assertEquals(5, it.getInt(0))
        }
        assertEquals(R.drawable.soundon_selector, icon(menu))
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.iv_removeads).visibility)

        // With PremiumKey false, the next open hides the remove-ads button.
        app.getPrefsEditor().putBoolean("PremiumKey", false).commit()
        assertEquals(View.GONE, openMenu().findViewById<View>(R.id.iv_removeads).visibility)
    }

    @Test
    fun soundTapFlipsSavesAndSurvivesRelaunch() {
        // The tap flips the in-memory flag and stores TTSSound, which the next menu reads back.
        openMenu().findViewById<View>(R.id.iv_sound).performClick()
        assertFalse(app.isSoundOn())
        assertFalse(app.getPrefs().getBoolean("TTSSound", true))

        val again = openMenu()
        assertFalse(app.isSoundOn())
        assertEquals(R.drawable.soundoff_selector, icon(again))
    }

    @Test
    fun buttonsOpenTheGameShareAndStoreLinks() {
        val menu = openMenu()
        menu.findViewById<View>(R.id.ivStart).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)

        menu.findViewById<View>(R.id.iv_shareme).performClick()
        // Share goes through a chooser whose EXTRA_INTENT carries the plain-text send.
        val send = shadowOf(menu).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("Logo Quiz Challenge", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Logo Quiz Challenge -> ${store}com.example.logoquizchalange", send.getStringExtra(Intent.EXTRA_TEXT))

        menu.findViewById<View>(R.id.iv_moreapps).performClick()
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000",
            shadowOf(menu).nextStartedActivity.dataString)
        menu.findViewById<View>(R.id.iv_rateme).performClick()
        val rate = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("${store}com.example.logoquizchalange", rate.dataString)
    }

    @Test
    fun removeAdsStaysUnpaidUntilBillingAnswersBought() {
        val menu = openMenu()
        val button = menu.findViewById<View>(R.id.iv_removeads)
        // BillingManager.purchase has an empty body, so the flag and the button stay as they were.
        button.performClick()
        assertTrue(app.isPremium())
        assertEquals(View.VISIBLE, button.visibility)

        // onPlayAgain and onMenu are the billing listener's answers. Bought stores PremiumKey
        // false and hides the button; not bought stores true and shows it.
        menu.onPlayAgain()
        assertFalse(app.getPrefs().getBoolean("PremiumKey", true))
        assertEquals(View.GONE, button.visibility)
        menu.onMenu()
        assertTrue(app.getPrefs().getBoolean("PremiumKey", false))
        assertEquals(View.VISIBLE, button.visibility)
    }

    @Test
    fun ratePromptComesOnTheFourthOpen() {
        // Three opens raise OPENCOUNT from 0 to 3 without a prompt; the fourth open shows it.
        repeat(3) { openMenu() }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(3, app.getPrefs().getInt("OPENCOUNT", 0))
        openMenu()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun rateExitNeedsAStarAndSendsOnlyGoodRatingsToTheStore() {
        val menu = openMenuAt(3)
        val dialog = ShadowDialog.getLatestDialog()
        // Exit with no star selected only shows a toast and keeps the dialog open.
        dialog.findViewById<View>(R.id.btnExit).performClick()
        assertEquals("Please select stars to rate!", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // Two stars close the dialog and set OPENCOUNT to 99999 without opening the store; four
        // stars do the same and also open this app's store page.
        dialog.findViewById<View>(R.id.ivStar2).performClick()
        dialog.findViewById<View>(R.id.btnExit).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(99999, app.getPrefs().getInt("OPENCOUNT", 0))
        assertNull(shadowOf(menu).nextStartedActivity)

        val again = openMenuAt(3)
        val good = ShadowDialog.getLatestDialog()
        good.findViewById<View>(R.id.ivStar4).performClick()
        good.findViewById<View>(R.id.btnExit).performClick()
        assertEquals(99999, app.getPrefs().getInt("OPENCOUNT", 0))
        assertEquals("${store}com.belveren.logoquizchalange", shadowOf(again).nextStartedActivity.dataString)
    }

    @Test
    fun rateCancelStartsTheCountAgain() {
        openMenuAt(3)
        // Cancel sets OPENCOUNT to 0, so the count toward the next prompt starts over.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        assertEquals(0, app.getPrefs().getInt("OPENCOUNT", -1))
    }

    @Test
    fun noRatePromptAfterRatingOrOffline() {
        // 99999 means the app has been rated, so there is no prompt and the count is not raised.
        openMenuAt(99999)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(99999, app.getPrefs().getInt("OPENCOUNT", 0))
        goOffline()
        openMenuAt(3)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun backOffersOtherAppsWhoseExitClosesTheMenu() {
        val menu = openMenu()
        // Back starts MoreApplicationsDialogue for a result with request code 555, and passes
        // OFFLINE false while online.
        menu.onBackPressed()
        val started = shadowOf(menu).nextStartedActivityForResult
        assertEquals(555, started.requestCode)
        assertFalse(started.intent.getBooleanExtra("OFFLINE", true))

        val more = Robolectric.buildActivity(MoreApplicationsDialogue::class.java, started.intent).setup().get()
        val list = more.findViewById<LinearLayout>(R.id.ll_apps)
        assertEquals(2, list.childCount)
        list.getChildAt(0).performClick()
        assertEquals("${store}com.example.wordpuzzle", shadowOf(more).nextStartedActivity.dataString)
        more.findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(more.isFinishing)
        // Cancel's default result code leaves the menu open; 555 from Exit finishes it.
        shadowOf(menu).receiveResult(started.intent, shadowOf(more).resultCode, null)
        assertFalse(menu.isFinishing)

        val exit = Robolectric.buildActivity(MoreApplicationsDialogue::class.java, started.intent).setup().get()
        exit.findViewById<View>(R.id.btnExit).performClick()
        assertEquals(555, shadowOf(exit).resultCode)
        shadowOf(menu).receiveResult(started.intent, 555, null)
        assertTrue(menu.isFinishing)
    }

    @Test
    fun offlineBackListsNoApps() {
        goOffline()
        val menu = openMenu()
        menu.onBackPressed()
        val intent = shadowOf(menu).nextStartedActivity
        // Offline, the menu passes OFFLINE true and the list stays empty.
        assertTrue(intent.getBooleanExtra("OFFLINE", false))
        val more = Robolectric.buildActivity(MoreApplicationsDialogue::class.java, intent).setup().get()
        assertEquals(0, more.findViewById<LinearLayout>(R.id.ll_apps).childCount)
    }
}
