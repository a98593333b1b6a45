/*
 * Posts one ongoing, silent notification holding a grid of app icons for the packages saved under
 * "APPS" in preferences, and each icon opens its app when tapped. The constructor recreates the
 * notification channel, loads the package list into selectedApps and posts at once.
 * postNotification can be called again to rebuild the grid with the current ICON_TYPE. The layout
 * comes from ICON_TYPE and the row count, the grid's shape from the screen width and the cell
 * size, and each cell's bitmap from loadAppIcon. A failure while posting is logged after the old
 * notification has been cancelled, so none is left showing.
 */
package app.billing

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.meldatia.app.shortcut.R

import java.util.Collections

import kotlin.math.max
import kotlin.math.min

class ShortcutNotifier(private val context: Context) {

    /**
     * Overwritten from ICON_TYPE at the start of every post, so setting it from outside does not
     * change the next notification.
     */
    var iconType = 0
    /**
     * Kept in the same order as layoutNames, because both are indexed by the same iconType.
     */
    private val cellSizes = intArrayOf(
        R.dimen.noti_cell_size,
        R.dimen.noti_medium_cell_size,
        R.dimen.noti_small_cell_size
    )
    /**
     * Prefixes of layout resource names. For example, "medium" with 3 rows looks up
     * medium_notification_3.
     */
    private val layoutNames = arrayOf("custom", "medium", "small")
    private val prefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Package names in saved order. That order sets which cell each app gets, row by row.
     */
    private val selectedApps = ArrayList<String>()
    private val notificationManager: NotificationManager
    /**
     * Read once, at construction. It caps the grid at 100 cells when true and at 5 otherwise.
     */
    private val isPro: Boolean =
        prefs.getBoolean("IS_PRO", false)

    init {
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Deleting first means the channel is made fresh with these settings, rather than
            // keeping the settings of an existing channel with the same id.
            notificationManager.deleteNotificationChannel("APP_SHORTCUTS")
            val name: CharSequence = context.getString(R.string.app_name)
            val description = context.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("APP_SHORTCUTS", name, importance)
            channel.description = description
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
        selectedApps.clear()
        val apps = prefs.getString("APPS", "")
        // split on an empty string would give one empty package name, so no apps are added in that
        // case. Packages that can no longer be launched are left out, as they have no intent to
        // open.
        if (apps!!.isNotEmpty()) {
            // The saved order is kept; only packages without a launch intent are dropped.
            Collections.addAll(selectedApps, *apps.split(";").filter {
                context.packageManager.getLaunchIntentForPackage(it) != null
            }.toTypedArray())
        }
        // Posting here needs the context to be an Activity already (see the cast in
        // postNotification), or the first post is only logged.
        postNotification()
    }

    /**
     * Cancels id 777 and then every notification this app has posted. Exceptions are ignored.
     */
    fun cancelNotification() {
        try {
            notificationManager.cancel(777)
            notificationManager.cancelAll()
        } catch (x: Exception) {
        }
    }

    fun postNotification() {
        try {
            // The old notification is removed before the new one is built, so an empty list or a
            // later exception leaves nothing shown.
            cancelNotification()
            if (selectedApps.isEmpty()) {
                cancelNotification()
                return
            }
            iconType = prefs.getInt("ICON_TYPE", 0)
            // ICON_TYPE indexes both cellSizes and layoutNames and must be 0..2. Any other value
            // throws, the catch logs it, and nothing is posted.
            val idCellSize: Int = cellSizes[iconType]
            val cellSize = context.resources.getDimensionPixelSize(idCellSize)
            val metrics = DisplayMetrics()
            // The context must be an Activity. Any other context fails this cast, which is logged,
            // and nothing is posted.
            val activity = context as Activity
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            val screenWidth = metrics.widthPixels
            val cellCount = min(selectedApps.size, if (isPro) 100 else 5)
            // For example, a 1080 px screen with 144 px cells gives 7. A 600 px screen gives 4,
            // which is raised to the minimum of 5, so cells may run wider than the screen.
            val maxCells = max(min(screenWidth / cellSize, 10), 5)
            // Spread the apps evenly over as few rows as the screen width allows
            val rowCount = kotlin.math.ceil(cellCount * 1.0 / maxCells).toInt()
            // Cells per row, rounded up so that every app has a cell. For example, 12 apps and
            // maxCells 7 give rowCount 2 and ceil(6.0) = 6 per row.
            val cellsPerRow = kotlin.math.ceil(cellCount * 1.0 / rowCount).toInt()
            // Past 10 rows, the extra apps get no cell. With 100 apps and maxCells 5, rowCount is
            // 20 and cellsPerRow is 5, so only the first 50 apps are placed.
            val rows = if (rowCount > 10) 10 else rowCount
            val resources = context.resources
            val pack = context.packageName
            // With iconType 2 and 2 rows, this looks up small_notification_2.
            val idLayout: Int = resources.getIdentifier(
                layoutNames[iconType] + "_notification_" + rows,
                "layout",
                pack
            )
            val rv = RemoteViews(context.packageName, idLayout)
            var pos = 0
            val v = View.VISIBLE
            // Fills cells left to right, row by row. The labelled break leaves both loops once
            // every app has a cell and does not touch the remaining cells.
            loop@ for (i in 0 until rows) {
                for (j in 0 until cellsPerRow) {
                    if (pos >= cellCount) {
                        break@loop
                    }
                    val pkg = selectedApps[pos]
                    // Cell ids follow img_<row>_<column>. For example, img_1_0 is the first cell
                    // of the second row.
                    val id = resources.getIdentifier("img_" + i + "_" + j, "id", pack)
                    val intent: Intent?
                    val pi: PendingIntent
                    intent = context.packageManager.getLaunchIntentForPackage(pkg)
                    // PendingIntents are matched by intent and request code, so the shared request
                    // code 0 still gives each app its own PendingIntent as long as the launch
                    // intents differ.
                    pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.getActivity(
                            context,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    } else {
                        PendingIntent.getActivity(
                            context,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }
                    rv.setImageViewBitmap(id, loadAppIcon(pkg))
                    rv.setOnClickPendingIntent(id, pi)
                    rv.setViewVisibility(id, v)
                    pos++
                }
            }
            // The channel id must match the one created in init for the notification to show on
            // API 26 and later.
            val noti = NotificationCompat.Builder(context, "APP_SHORTCUTS")
            noti.setSmallIcon(R.drawable.small_icon)
            noti.setPriority(NotificationCompat.PRIORITY_MAX)
            noti.setOngoing(true)
            noti.setCustomContentView(rv)
            noti.setCustomBigContentView(rv)
            noti.setSilent(true)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                noti.setStyle(NotificationCompat.BigPictureStyle())
                noti.setLargeIcon(BitmapFactory.decodeResource(context.resources, 2130968613))
            } else {
                noti.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            }
            // Id 777 is the same one cancelNotification removes, so each post replaces the
            // previous one.
            notificationManager.notify(777, noti.build())
        } catch (x: Exception) {
            Log.w("ShortcutNotifier", "shortcut notification not posted", x)
        }
    }

    /**
     * Tries the package's own icon resource at xhigh, then high, then TV density, and the first
     * drawable found wins. If none is found it falls back to ApplicationInfo.loadIcon. Returns
     * null only when both fail, and otherwise turns the drawable into a Bitmap.
     */
    fun loadAppIcon(packageName: String): Bitmap? {
        val packageManager = context.packageManager
        var result: Drawable? = null

        try {
            val pi = packageManager.getPackageInfo(packageName, 0)
            // Loads the other package's resources so that its icon can be fetched at a chosen
            // density.
            val res = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY)

            val densities = intArrayOf(
                DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_HIGH,
                DisplayMetrics.DENSITY_TV
            )

            for (density in densities) {
                try {
                    val drawable = res.resources.getDrawableForDensity(pi.applicationInfo.icon, density)
                    if (drawable != null) {
                        result = drawable
                        break
                    }
                } catch (e: Resources.NotFoundException) {
                    // continue to next density
                }
            }
        } catch (e: Exception) {
        }

        // Fall back to the icon the package manager loads
        if (result == null) {
            val appInfo = try {
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            result = appInfo?.loadIcon(packageManager)
        }

        if (result == null) return null

        // A BitmapDrawable's own bitmap is returned as is, at whatever size the chosen density
        // gave.
        return if (result is BitmapDrawable) {
            result.bitmap
        } else {
            // Other drawables are drawn at their intrinsic size. A drawable reporting -1 makes
            // createBitmap throw, and inside postNotification that exception is caught and logged.
            val bitmap = Bitmap.createBitmap(
                result.intrinsicWidth,
                result.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            result.setBounds(0, 0, canvas.width, canvas.height)
            result.draw(canvas)
            bitmap
        }
    }

}
