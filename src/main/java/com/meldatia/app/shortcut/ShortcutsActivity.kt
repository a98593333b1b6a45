/*
 * Shows a dialog grid of chosen apps. It reads a semicolon-separated list of package names from
 * default shared preferences and keeps only the apps that can be launched. The list is capped at 5
 * entries, or 100 when the stored pro flag is set. It then turns the kept names into labelled
 * entries with icons and sizes the grid from the screen's short side and the launcher icon size.
 * onCreate runs in a fixed order: preferences and the pro flag, then the app list, then the
 * entries, then the dialog and its listeners, and last a notification.
 */
package com.meldatia.app.shortcut

import android.Manifest
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.billing.ActionClickListener
import app.billing.AppEntry
import app.billing.AppItemClickListener
import app.billing.DismissListener
import app.billing.DragListener
import app.billing.DropListener
import app.billing.ItemLongClickListener
import app.billing.PurchaseActivity
import app.billing.ShortcutNotifier
import app.billing.SortMenuAdapter

import com.meldatia.app.shortcut.dynamicgrid.DynamicGridView

import kotlin.math.ceil
import kotlin.math.min

/**
 * Activity that shows the shortcuts dialog.
 */
class ShortcutsActivity : PurchaseActivity() {

    /**
     * Assigned at the start of onCreate; every method below reads it, so none may run before that.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Read once in onCreate before loadSelectedApps, because it picks the app cap there.
     */
    var isPro = false

    var dialog: AlertDialog? = null
    var minScreenSize = 0
    var launcherIconSize = 0
    var gridView: DynamicGridView? = null
    /**
     * Alias of this, passed as the Context to every helper and listener.
     */
    val activity = this@ShortcutsActivity
    /**
     * Package names in stored order, refilled by loadSelectedApps and read by buildAppItems.
     */
    val selectedApps = ArrayList<String>()
    /**
     * Replaced in onCreate by the size-based count; the same value goes to both the adapter and
     * the grid.
     */
    var columnCount = 5
    val permissionRequestCode = 101

    /**
     * Checks each selected package again and skips any that is not found or has no launch intent.
     * Order is kept, and an exception on one package drops only that entry.
     */
    fun buildAppItems(): ArrayList<AppEntry> {
        val items: ArrayList<AppEntry> = ArrayList<AppEntry>()
        val packageManager: PackageManager = activity.packageManager

        for (i in selectedApps.indices) {
            try {
                val packageName = selectedApps[i]
                val appInfo: ApplicationInfo? = try {
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                } catch (ignored: PackageManager.NameNotFoundException) {
                    null
                }
                val info = appInfo
                if (null != info) {
                    if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                        val name = packageManager.getApplicationLabel(info).toString()
                        val pkg = info.packageName
                        val icon = info.loadIcon(packageManager)
                        items.add(AppEntry(name, pkg, icon))
                    }
                }
            } catch (ignored: Exception) {

            }
        }
        return items
    }

    fun loadSelectedApps() {
        selectedApps.clear()
        // When no list is stored, the split and loop below are skipped and selectedApps stays
        // empty.
        val apps = sharedPreferences.getString("APPS", "")!!

        if (apps.isNotEmpty()) {
            val packageManager: PackageManager = this.packageManager
            // "a;b;c" gives three names. Duplicates are not removed, and each one counts toward
            // the cap.
            val tmp = apps.split(";")

            var count = 0
            val maxFree = 5
            val maxPro = 100
            val maxAllowed = if (isPro) maxPro else maxFree

            // must not exceed a max number of allowed apps
            for (i in tmp.indices) {
                // With the free cap of 5 and seven launchable names, only the first five are kept.
                if (count >= maxAllowed) break

                val packageName = tmp[i]
                // Names with no launch intent, blank ones included, are dropped and do not count
                // toward the cap.
                if (null != packageManager.getLaunchIntentForPackage(packageName)) {
                    // dont add uninstalled apps to the list of apps
                    val appData: ApplicationInfo? = try {
                        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                    } catch (ignored: PackageManager.NameNotFoundException) {
                        null
                    }
                    if (appData != null) {
                        selectedApps.add(packageName)
                        count++
                    }
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        isPro = sharedPreferences.getBoolean("IS_PRO", false)

        initBilling(sharedPreferences)

        val displayMetrics = DisplayMetrics()
        val width: Int
        val height: Int
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        width = displayMetrics.widthPixels
        height = displayMetrics.heightPixels
        // Using the shorter side gives the same sizes in portrait and landscape.
        minScreenSize = min(width, height)

        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        launcherIconSize = activityManager.launcherLargeIconSize

        // minScreenSize*2/3 is integer division done first. Example: 1080 gives 720, times 0.8 is
        // 576.0, divided by an icon size of 192 is 3.0, so ceil gives 3 columns.
        columnCount = ceil(minScreenSize * 2 / 3 * .8 / launcherIconSize).toInt()

        // On Android 13+ (API 33), check if we have permission to POST notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasPermission: Int = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            )
            // The request is not awaited, so the dialog and the notification below still go ahead
            // while it is pending.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS), permissionRequestCode
                )
            }
        }


        loadSelectedApps()


        val builder = AlertDialog.Builder(activity)
        val view: View = View.inflate(activity, R.layout.activity_shortcut_dialog, null)

        val layoutContent: View = view.findViewById(R.id.layoutContent)
        gridView = view.findViewById(R.id.gridView)
        val darkMode = sharedPreferences.getBoolean("DARK_MODE", false)
        // ARGB literals are Long in Kotlin, so toInt is needed. The result is opaque dark gray or
        // opaque white.
        layoutContent.setBackgroundColor(if (darkMode) 0xFF444444.toInt() else 0xFFFFFFFF.toInt())

        val txtTitle: TextView = view.findViewById(R.id.txtTitle)
        val imgHelp: ImageView = view.findViewById(R.id.imgHelp)
        val imgEdit: ImageView = view.findViewById(R.id.imgEdit)
        val imgClose: ImageView = view.findViewById(R.id.imgClose)

        // dialog width
        val layoutTitle: LinearLayout = view.findViewById(R.id.layoutTitle)
        // 90% of the short side. For example, 1080 gives 972 pixels.
        layoutTitle.layoutParams.width = minScreenSize * 9 / 10

        txtTitle.text = getString(R.string.app_name) + if (isPro) " Pro" else ""

        // 0: edit action, 1: close action
        imgEdit.setOnClickListener(
            ActionClickListener(
                this, 0
            )
        )
        imgClose.setOnClickListener(
            ActionClickListener(
                this, 1
            )
        )


        // how many apps?
        val appItems = buildAppItems()
        // With no entries the grid is hidden and the help icon stays visible.
        if (appItems.isEmpty()) {
            // no apps, hide the grid
            gridView!!.visibility = View.GONE
        } else {
            // hide the help icon, because there are some apps
            imgHelp.visibility = View.GONE

            gridView!!.setAdapter(
                SortMenuAdapter(
                    activity, appItems, launcherIconSize, columnCount, darkMode
                )
            )
            gridView!!.setNumColumns(columnCount)
            // GRID
            gridView!!.setOnItemClickListener(
                AppItemClickListener(
                    this, appItems
                )
            )

            // >>ON DROP
            gridView!!.setOnDropListener(
                DropListener(
                    activity,
                    darkMode
                )
            )

            // >>ON DRAG
            gridView!!.setOnDragListener(DragListener(activity))

            gridView!!.setOnItemLongClickListener(
                ItemLongClickListener(
                    activity
                )
            )
        }

        builder.setView(view)
        // show() both builds and displays the dialog, so the dismiss listener is attached only
        // after it is showing.
        dialog = builder.show()
        dialog?.setOnDismissListener(
            DismissListener(
                activity
            )
        )

        // Runs on every onCreate, whether or not the notification permission was granted.
        ShortcutNotifier(activity).postNotification()
    }


    companion object {
        const val ZERO_VALUE = 0
    }
}
