/*
 * Drives EditActivity through TestApps.openEditor, which installs Alpha, bravo and Charlie beside
 * the app itself. Each test checks what an action stores in preferences, shows in the grid and
 * action bar, and posts in notification 777. Searching, picking, the free cap, notification
 * layouts by icon size, the options menu, the back key and AppEntry ordering each get a test, all
 * reading state back through the shared helpers.
 */
package com.meldatia.app.shortcut

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import app.billing.AppEntry
import app.billing.ShortcutNotifier
import com.meldatia.app.shortcut.TestApps.app
import com.meldatia.app.shortcut.TestApps.install
import com.meldatia.app.shortcut.TestApps.notification
import com.meldatia.app.shortcut.TestApps.notificationCells
import com.meldatia.app.shortcut.TestApps.openEditor
import com.meldatia.app.shortcut.TestApps.prefs
import com.meldatia.app.shortcut.TestApps.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditActivityTest {

    /**
     * Message text of the newest alert dialog, or null when none was shown.
     */
    private fun helpMessage() = ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun listsLaunchableAppsByLabelAndShowsHelpOnFirstRun() {
        val activity = openEditor("", firstRun = true)
        // Labels sort without regard to case, so bravo falls between App Shortcuts and Charlie.
        // App Shortcuts is this app's own launcher entry.
        assertEquals(listOf("Alpha", "App Shortcuts", "bravo", "Charlie"), shown(activity))
        // The loading progress dialog was shown and has closed once the list arrived.
        assertFalse(ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single().isShowing)
        assertTrue(helpMessage()!!.contains("support@mail.example"))
        // Clearing the flag keeps the help from showing on the next start.
        assertFalse(prefs.getBoolean("IS_FIRST_RUN", true))
    }

    @Test
    fun searchFiltersByLabelOrPackageAndKeepsPickedApps() {
        val activity = openEditor("com.a")
        activity.etSearch.setText("BRA")
        // BRA matches bravo in any case, and Alpha stays because com.a is picked.
        assertEquals(listOf("Alpha", "bravo"), shown(activity))
        activity.etSearch.setText("org.")
        // org. matches Charlie by package, not by label.
        assertEquals(listOf("Alpha", "Charlie"), shown(activity))
        activity.etSearch.setText("   ")
        // Spaces alone filter nothing, so all four entries show.
        assertEquals(4, shown(activity).size)
        activity.etSearch.setText("char")
        // An up event two pixels inside the field's right edge lands in the clear zone, emptying
        // both the text and the filter.
        val x = activity.etSearch.right - 2f
        val now = SystemClock.uptimeMillis()
        activity.etSearch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5f, 0))
        assertEquals("", activity.etSearch.text.toString())
        assertEquals(4, shown(activity).size)
    }

    @Test
    fun tappingPicksAndDropsAppsAndUpdatesSubtitleAndNotification() {
        val activity = openEditor("")
        val grid = activity.gridView!!
        grid.performItemClick(null, 3, 3)
        grid.performItemClick(null, 0, 0)
        // APPS keeps tap order, not grid order: Charlie at 3 then Alpha at 0 gives org.c;com.a.
        assertEquals("org.c;com.a", prefs.getString("APPS", ""))
        // The free cap of 5 is the subtitle's total.
        assertEquals("2 of 5 selected", activity.actionBar!!.subtitle)
        assertEquals(listOf("org.c", "com.a"), notificationCells().second)
        // A second tap on a picked app removes it.
        grid.performItemClick(null, 3, 3)
        assertEquals("com.a", prefs.getString("APPS", ""))
        assertEquals("1 of 5 selected", activity.actionBar!!.subtitle)
    }

    @Test
    fun aSixthPickShowsTheLimitDialogForFreeUsers() {
        install(*(1..5).map { "com.p$it" to "P$it" }.toTypedArray())
        val five = (1..5).joinToString(";") { "com.p$it" }
        val activity = openEditor(five)
        // Position 0 is not among the five picks, so tapping it would be a sixth. The dialog
        // offers Upgrade, and APPS keeps its five.
        activity.gridView!!.performItemClick(null, 0, 0)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Upgrade", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).text.toString())
        assertEquals(five, prefs.getString("APPS", ""))
    }

    @Test
    fun notificationSpreadsIconsOverRowsOfItsSize() {
        install(*(1..7).map { "com.p$it" to "P$it" }.toTypedArray())
        // Pro lifts the five-app cap, and ICON_TYPE 2 selects the small layout.
        prefs.edit().putBoolean("IS_PRO", true).putInt("ICON_TYPE", 2).commit()
        val seven = (1..7).map { "com.p$it" }
        prefs.edit().putString("APPS", seven.joinToString(";")).commit()
        // Each new ShortcutNotifier reposts id 777, so notificationCells reads only the latest
        // notification.
        ShortcutNotifier(openEditor(seven.joinToString(";")))
        // 320 px / 32 px cells gives 10 columns: 7 apps fit one row of the small layout.
        assertEquals("small_notification_1" to seven, notificationCells())
        // ICON_TYPE 0 selects the custom layouts with their larger cells.
        prefs.edit().putInt("ICON_TYPE", 0).commit()
        ShortcutNotifier(openEditor(seven.joinToString(";")))
        // 48 px cells give 6 columns: two rows of ceil(7 / 2) = 4.
        assertEquals("custom_notification_2" to seven, notificationCells())
        // 13 apps take three rows of ceil(13 / 3) = 5, so none is left out.
        install(*(8..13).map { "com.p$it" to "P$it" }.toTypedArray())
        val thirteen = (1..13).map { "com.p$it" }
        ShortcutNotifier(openEditor(thirteen.joinToString(";")))
        assertEquals("custom_notification_3" to thirteen, notificationCells())
        assertTrue(notification()!!.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals("APP_SHORTCUTS", notification()!!.channelId)
    }

    @Test
    fun iconSizeMenuStoresTheTypeAndRepostsInThatSize() {
        val activity = openEditor("com.a")
        shadowOf(activity).clickMenuItem(R.id.action_icon_size)
        // Item 1 of the size list stores ICON_TYPE 1 and reposts with the medium layout.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals(1, prefs.getInt("ICON_TYPE", 0))
        assertEquals("medium_notification_1", notificationCells().first)
    }

    @Test
    fun menuTogglesDarkModeHidesShowsAndHelps() {
        val activity = openEditor("com.a")
        // Dark mode flips DARK_MODE and paints layoutMain dark gray; a second click restores
        // white.
        shadowOf(activity).clickMenuItem(R.id.action_dark_mode)
        assertTrue(prefs.getBoolean("DARK_MODE", false))
        assertEquals(Color.DKGRAY, (activity.layoutMain.background as ColorDrawable).color)
        shadowOf(activity).clickMenuItem(R.id.action_dark_mode)
        assertEquals(Color.WHITE, (activity.layoutMain.background as ColorDrawable).color)
        // Hide cancels notification 777, and show posts it again.
        shadowOf(activity).clickMenuItem(R.id.action_hide)
        assertNull(notification())
        shadowOf(activity).clickMenuItem(R.id.action_show)
        assertNotNull(notification())
        shadowOf(activity).clickMenuItem(R.id.action_help)
        assertTrue(helpMessage()!!.contains("support@mail.example"))
    }

    @Test
    fun menuStartsMailShareStoreAndSettingsIntentsAndPinsAShortcut() {
        val activity = openEditor("")
        // Each call takes the next recorded start, so starts are read in the order the menu items
        // ran. Clearing first drops the starts that setup made.
        val started = { shadowOf(activity).nextStartedActivity }
        shadowOf(app).clearNextStartedActivities()
        shadowOf(activity).clickMenuItem(R.id.action_mail)
        // Mail and share arrive wrapped in a chooser, whose EXTRA_INTENT holds the inner intent.
        val mail = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.meldatia.app.shortcut"))
        // The settings intent names this package in the APP_PACKAGE extra.
        shadowOf(activity).clickMenuItem(R.id.action_notification_settings)
        assertEquals("com.meldatia.app.shortcut", started().getStringExtra("android.provider.extra.APP_PACKAGE"))
        // The apps and rate entries both target the store app's package.
        shadowOf(activity).clickMenuItem(R.id.action_apps)
        assertEquals("com.android.vending", started().`package`)
        shadowOf(activity).clickMenuItem(R.id.action_rate)
        assertEquals("com.android.vending", started().`package`)
        // With activity checks on, Robolectric throws ActivityNotFoundException for intents no
        // installed activity handles. The second rate therefore takes the failure path and shows a
        // toast.
        shadowOf(activity.application).checkActivities(true)
        shadowOf(activity).clickMenuItem(R.id.action_rate)
        assertEquals("Unable to open the Play Store", ShadowToast.getTextOfLatestToast())
        shadowOf(activity).clickMenuItem(R.id.action_create_shortcut)
        val pinned = app.getSystemService(android.content.pm.ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals(ShortcutsActivity::class.java.name, pinned.intent!!.component!!.className)
    }

    @Test
    fun backCancelsTheNotificationAndOpensTheDialog() {
        val activity = openEditor("com.a")
        assertNotNull(notification())
        shadowOf(app).clearNextStartedActivities()
        // Leaving the editor cancels the notification and starts ShortcutsActivity, which shows
        // the dialog.
        activity.onBackPressed()
        assertNull(notification())
        assertEquals(ShortcutsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun entriesOrderPickedFirstThenByLabel() {
        val a = AppEntry("Alpha", "com.a", null)
        val b = AppEntry("Bravo", "com.b", null)
        val c = AppEntry("Charlie", "org.c", null).apply { selected = true }
        // Picked entries sort first, then by label: [Bravo, Charlie (picked), Alpha] sorts to
        // [Charlie, Alpha, Bravo].
        assertEquals(listOf(c, a, b), listOf(b, c, a).sorted())
    }
}
