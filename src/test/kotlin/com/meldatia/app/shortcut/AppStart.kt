/*
 * Starts the app under Robolectric, prints the screen it opens, then describes the notification
 * with id 777. An optional apps property is stored under APPS before any activity is built, so the
 * activity reads it. The screen property picks either EditActivity or the launcher's
 * ShortcutsActivity. Both paths end with a grid whose AppEntry items are printed in order. The
 * notification's layout is then inflated to find which cells are showing.
 */
package com.meldatia.app.shortcut

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import app.billing.AppEntry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.util.concurrent.PausedExecutorService
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * The README's start command, not a test: starts the app in Robolectric as a launcher would and
 * prints what it shows. -Dapps=a;b sets the picked apps first; -Dscreen=edit opens EditActivity.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("apps")?.let {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("APPS", it).commit()
        }
        // Resolving the launcher intent from the package manager mirrors a home screen tap. The !!
        // fails if the manifest declares no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("launcher intent: $launcher")
        val grid: GridView
        if (System.getProperty("screen") == "edit") {
            // Holding AsyncTask work in a paused executor lets runAll finish loading the app list.
            // Idling the main looper then delivers the results to the grid.
            val loader = PausedExecutorService()
            ShadowPausedAsyncTask.overrideExecutor(loader)
            val activity = Robolectric.buildActivity(EditActivity::class.java, Intent(app, EditActivity::class.java)).setup().get()
            loader.runAll()
            shadowOf(Looper.getMainLooper()).idle()
            println("EditActivity: ${activity.actionBar!!.title} / ${activity.actionBar!!.subtitle}")
            grid = activity.gridView!!
        } else {
            val activity = Robolectric.buildActivity(ShortcutsActivity::class.java, launcher).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.dialog!!
            println("ShortcutsActivity dialog: ${dialog.findViewById<TextView>(R.id.txtTitle).text}")
            println("help icon shown: ${dialog.findViewById<View>(R.id.imgHelp).visibility == View.VISIBLE}")
            grid = activity.gridView!!
        }
        // A missing adapter counts as zero icons.
        for (i in 0 until (grid.adapter?.count ?: 0)) {
            val entry = grid.adapter.getItem(i) as AppEntry
            println("  icon ${i + 1}: ${entry.label} (${entry.packageName})${if (entry.selected) " picked" else ""}")
        }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(777)
        if (notification == null) {
            println("notification: none")
        } else {
            val views = notification.contentView
            val root = views.apply(app, FrameLayout(app))
            // Checks every id from img_0_0 to img_9_9. Names the layout lacks resolve to no view
            // and are left out, as are hidden cells.
            val cells = (0..9).flatMap { r -> (0..9).map { c -> "img_${r}_$c" } }
                .filter { root.findViewById<View>(app.resources.getIdentifier(it, "id", app.packageName))?.visibility == View.VISIBLE }
            println("notification 777 on ${notification.channelId}: ${app.resources.getResourceEntryName(views.layoutId)}, icons in $cells")
        }
    }
}
