/*
 * Shared helpers for the Robolectric tests. install registers packages with a launcher activity so
 * the app's queries find them, and openEditor prepares preferences and runs EditActivity's loading
 * to its end. The readers return preferences, grid labels, and the posted notification's layout
 * and targets. The app and prefs getters look up the current test's application on every access.
 */
package com.meldatia.app.shortcut

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.preference.PreferenceManager
import android.os.Looper
import android.view.View
import app.billing.IconMenuAdapter
import org.robolectric.Robolectric
import org.robolectric.android.util.concurrent.PausedExecutorService
import org.robolectric.shadows.ShadowPausedAsyncTask
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Installs launchable apps in Robolectric's package manager and reads what the app stored. */
object TestApps {

    val app: Application get() = RuntimeEnvironment.getApplication()

    val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    fun install(vararg labels: Pair<String, String>) {
        val pm = shadowOf(app.packageManager)
        for ((pkg, label) in labels) {
            // nonLocalizedLabel gives the package a fixed label, which the grids show.
            val appInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
            val main = ComponentName(pkg, "$pkg.Main")
            // A Main activity with a MAIN and LAUNCHER filter makes getLaunchIntentForPackage
            // return an intent for the package.
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    /** Starts EditActivity with APPS set and runs InstalledAppsLoader to its end. */
    fun openEditor(apps: String, firstRun: Boolean = false): EditActivity {
        install("com.b" to "bravo", "com.a" to "Alpha", "org.c" to "Charlie")
        // Preferences are written before the activity is built so that its creation sees them.
        prefs.edit().putString("APPS", apps).putBoolean("IS_FIRST_RUN", firstRun).commit()
        val loader = PausedExecutorService()
        // AsyncTask work queues in the paused executor until runAll. Idling the main looper then
        // delivers the results on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(loader)
        val activity = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        loader.runAll()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The labels that EditActivity's grid shows. */
    fun shown(activity: EditActivity) = (activity.gridView!!.adapter as IconMenuAdapter).items.map { it.label }

    /** The shortcut notification (id 777), or null. */
    fun notification() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(777)

    /** The packages that the notification's cells open, row by row, and its layout's name. */
    fun notificationCells(): Pair<String, List<String>> {
        val views = notification()!!.contentView
        val root = views.apply(app, FrameLayout(app))
        val opened = ArrayList<String>()
        // Scans ids img_0_0 to img_9_9 row by row. Ids the layout lacks and hidden cells are
        // skipped, so the list follows display order.
        for (r in 0..9) for (c in 0..9) {
            val cell = root.findViewById<View>(app.resources.getIdentifier("img_${r}_$c", "id", app.packageName)) ?: continue
            if (cell.visibility != View.VISIBLE) continue
            // Clicking sends the cell's pending intent, and the started activity's package names
            // the app; for example, com.b then com.a for two picks.
            cell.performClick()
            opened.add(shadowOf(app).nextStartedActivity.`package`)
        }
        return app.resources.getResourceEntryName(views.layoutId) to opened
    }
}
