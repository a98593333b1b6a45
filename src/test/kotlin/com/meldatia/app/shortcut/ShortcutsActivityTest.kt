/*
 * Launches ShortcutsActivity the way a home screen would, with Bravo and Alpha installed and APPS
 * preset. Tests check the dialog's grid of picked apps, its title, help icon and dark background,
 * and the notification it posts. Tapping, dragging, the edit and close buttons, and the boot path
 * through NotificationActivity are covered too. Results are read back through TestApps.
 */
package com.meldatia.app.shortcut

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.billing.AppEntry
import com.meldatia.app.shortcut.TestApps.app
import com.meldatia.app.shortcut.TestApps.install
import com.meldatia.app.shortcut.TestApps.notification
import com.meldatia.app.shortcut.TestApps.notificationCells
import com.meldatia.app.shortcut.TestApps.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShortcutsActivityTest {

    private fun launch(apps: String): ShortcutsActivity {
        install("com.b" to "Bravo", "com.a" to "Alpha")
        // APPS is written before the activity is built, since setup runs its creation at once.
        prefs.edit().putString("APPS", apps).commit()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Confirms that the launcher intent resolves to ShortcutsActivity, so each test starts
        // from the real entry point.
        assertEquals(ShortcutsActivity::class.java.name, launcher.component!!.className)
        val activity = Robolectric.buildActivity(ShortcutsActivity::class.java, launcher).setup().get()
        // Idling runs work the activity posted to the main thread during setup.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun labels(activity: ShortcutsActivity) =
        (0 until activity.gridView!!.adapter.count).map { (activity.gridView!!.adapter.getItem(it) as AppEntry).label }

    @Test
    fun launchShowsPickedAppsInStoredOrderAndPostsThem() {
        // com.gone is not installed and is dropped. The rest keep their stored order, Bravo before
        // Alpha, rather than label order.
        val activity = launch("com.b;com.gone;com.a")
        val dialog = activity.dialog!!
        assertEquals("App Shortcuts", dialog.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals(listOf("Bravo", "Alpha"), labels(activity))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.imgHelp).visibility)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Two apps fill one row of the custom layout.
        assertEquals("custom_notification_1" to listOf("com.b", "com.a"), notificationCells())
    }

    @Test
    fun withNoAppsTheHelpIconShowsAndNoNotificationStays() {
        prefs.edit().putBoolean("DARK_MODE", true).commit()
        val activity = launch("")
        val content = activity.dialog!!.findViewById<View>(R.id.layoutContent)
        // With APPS empty, the help icon replaces the grid and nothing is posted.
        assertEquals(0xFF444444.toInt(), (content.background as android.graphics.drawable.ColorDrawable).color)
        assertEquals(View.GONE, activity.gridView!!.visibility)
        assertEquals(View.VISIBLE, activity.dialog!!.findViewById<View>(R.id.imgHelp).visibility)
        assertNull(notification())
    }

    @Test
    fun freeUsersSeeFivePicksAndProUsersMore() {
        install(*(1..6).map { "com.p$it" to "P$it" }.toTypedArray())
        val six = (1..6).joinToString(";") { "com.p$it" }
        // Free users see only the first five of six picks. Turning IS_PRO on and launching again
        // shows all six and the Pro title.
        assertEquals(5, launch(six).gridView!!.adapter.count)
        prefs.edit().putBoolean("IS_PRO", true).commit()
        val pro = launch(six)
        assertEquals(6, pro.gridView!!.adapter.count)
        assertEquals("App Shortcuts Pro", pro.dialog!!.findViewById<TextView>(R.id.txtTitle).text.toString())
    }

    @Test
    fun tappingAnIconOpensThatAppAndClosesTheDialog() {
        val activity = launch("com.b;com.a")
        val grid = activity.gridView!!
        // Position 1 holds Alpha, so the started activity belongs to com.a, and dismissing the
        // dialog finishes the activity.
        grid.performItemClick(grid.getChildAt(1), 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.a", shadowOf(activity).nextStartedActivity.component!!.packageName)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun longPressAndDragReordersAndDropSavesTheOrder() {
        val activity = launch("com.b;com.a")
        val grid = activity.gridView!!
        // Calls the long-click listener directly to enter edit mode with item 0, Bravo, as the
        // dragged item.
        grid.onItemLongClickListener.onItemLongClick(grid, grid.getChildAt(0), 0, 0)
        assertTrue(grid.isEditMode())
        val target = grid.getChildAt(1)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            // MOVE over cell 1 calls reorder(0, 1), so [Bravo, Alpha] becomes [Alpha, Bravo]. UP
            // then drops, which leaves edit mode, saves com.a;com.b and reposts.
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, target.left + 5f, target.top + 5f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Alpha", "Bravo"), labels(activity))
        assertFalse(grid.isEditMode())
        assertEquals("com.a;com.b", prefs.getString("APPS", ""))
        assertEquals(listOf("com.a", "com.b"), notificationCells().second)
    }

    @Test
    fun editButtonOpensEditActivityAndCloseButtonOnlyCloses() {
        val activity = launch("com.b")
        activity.dialog!!.findViewById<View>(R.id.imgEdit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(EditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        val second = launch("com.b")
        // Clearing discards starts recorded earlier, so only the close button's effect is checked.
        shadowOf(app).clearNextStartedActivities()
        second.dialog!!.findViewById<View>(R.id.imgClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(second).nextStartedActivity)
        assertTrue(second.isFinishing)
    }

    @Test
    fun bootStartsNotificationActivityWhichPostsTheNotification() {
        install("com.a" to "Alpha")
        prefs.edit().putString("APPS", "com.a").commit()
        // The boot broadcast reaches the app's receiver, which starts NotificationActivity.
        // Building that activity from the recorded intent posts the notification and finishes it.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, started).create().get()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("com.a"), notificationCells().second)
    }
}
