/*
 * Shows a grid of installed apps that the user can select, with a search filter and a dark theme,
 * plus an options menu for support mail, sharing, rating, notification settings, icon size and
 * pinning a launcher shortcut. onCreate must run first. It loads the default shared preferences,
 * rebuilds selectedPackages from the semicolon-separated "APPS" value, sizes the grid and starts
 * InstalledAppsLoader. filterApps rebuilds the adapter from allApps and selectedPackages on every
 * call, then refreshes the subtitle and calls postNotification on the ShortcutNotifier.
 */
package com.meldatia.app.shortcut

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.text.HtmlCompat

import app.billing.AppEntry
import app.billing.AppPickItemClickListener
import app.billing.IconMenuAdapter
import app.billing.IconTypeClickListener
import app.billing.InstalledAppsLoader
import app.billing.PurchaseActivity
import app.billing.SearchTextWatcher
import app.billing.SearchTouchListener
import app.billing.ShortcutNotifier

import compat.ShortcutInfoBuilder

import java.util.Locale

class EditActivity : PurchaseActivity() {
    /**
     * Pixel size of the default display, set by measureScreen and used only to work out
     * columnCount.
     */
    var screenWidth = 0
    var screenHeight = 0
    lateinit var layoutMain: View
    var gridView: GridView? = null
    /**
     * Screen width divided by twice the launcher large icon size, using integer division. For
     * example, 1080 px with 96 px icons gives 1080/96 = 11, and 11/2 = 5 columns.
     */
    var columnCount = 0
    /**
     * Unfiltered source list that filterApps reads on every call; its entries' selected flags are
     * rewritten there.
     */
    @JvmField var allApps = ArrayList<AppEntry>()
    var iconSize = 0
    lateinit var prefs2: SharedPreferences
    /**
     * Package names the user has picked; onCreate restores it from preferences, updateSubtitle
     * counts it and filterApps marks matching entries as selected.
     */
    @JvmField val selectedPackages = ArrayList<String>()
    lateinit var shortcutHelper: ShortcutNotifier
    lateinit var etSearch: EditText
    @JvmField var appsLoaded = false
    /**
     * Copy of the DARK_MODE preference, refreshed by applyTheme and handed to each new
     * IconMenuAdapter.
     */
    var darkMode = false

    @JvmField val self2: EditActivity = this

    fun getAppTitle(): String = getString(R.string.app_name) + if (isPro) " Pro" else ""

    fun filterApps() {
        // Flags are refreshed first because the search loop below keeps every selected entry
        // whatever the search text.
        for (entry in allApps) {
            entry.selected = selectedPackages.contains(entry.packageName)
        }
        val filterText = etSearch.text.toString()
        val filteredList: ArrayList<AppEntry>
        // Text made only of spaces or control characters counts as empty, so the grid then shows
        // allApps itself rather than a filtered copy.
        if (filterText.trim { it <= ' ' }.isEmpty()) {
            filteredList = allApps
        } else {
            filteredList = ArrayList()
            for (entry in allApps) {
                // Selected apps always stay visible; the others must match the search text
                if (!entry.selected) {
                    var matches = false
                    for (str in arrayOf(entry.label, entry.packageName)) {
                        // Case-insensitive substring match on label or package name, with both
                        // sides lowercased in Locale.ROOT so the device locale cannot change the
                        // result; for example, "cam" matches the label "Camera".
                        if (str.lowercase(Locale.ROOT).contains(filterText.lowercase(Locale.ROOT))) {
                            matches = true
                            break
                        }
                    }
                    if (!matches) {
                        continue
                    }
                }
                filteredList.add(entry)
            }
        }
        // A new adapter and click listener are built together so the listener indexes the same
        // filteredList the grid is showing.
        gridView!!.adapter = IconMenuAdapter(self2, filteredList, iconSize, darkMode)
        gridView!!.onItemClickListener = AppPickItemClickListener(filteredList, (gridView!!.adapter as IconMenuAdapter), this)
        updateSubtitle()
        shortcutHelper.postNotification()
    }

    fun showHelpDialog() {
        val title = getAppTitle()
        // The version name goes into the mail subject, so support mail shows which build sent it.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        val subtitle = "$title $versionName"
        val htmlMessage = getString(R.string.help_message, "<a href='mailto:support@mail.example?subject=$subtitle'>support@mail.example</a>")
        // Below API 24 the single-argument Html.fromHtml is used; from API 24 the HTML is parsed
        // through HtmlCompat in legacy mode.
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) HtmlCompat.fromHtml(htmlMessage, HtmlCompat.FROM_HTML_MODE_LEGACY) else Html.fromHtml(htmlMessage)
        val messageView = AlertDialog.Builder(self2)
            .setIcon(2130968613)
            .setTitle(getAppTitle())
            .setMessage(message)
            .setPositiveButton("CLOSE", null)
            .show()
            .findViewById<TextView>(android.R.id.message)
        // The message view is looked up after show(), once the dialog's views exist;
        // LinkMovementMethod lets the mailto anchor respond to taps.
        messageView!!.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * layoutMain must already be assigned, so onCreate calls this only after its findViewById.
     */
    fun applyTheme() {
        darkMode = prefs2.getBoolean("DARK_MODE", false)
        layoutMain.setBackgroundColor(if (darkMode) Color.DKGRAY else Color.WHITE)
    }

    fun updateSubtitle() {
        actionBar!!.title = getAppTitle()
        // Reads, for example, "3 of 5 selected" without Pro and "3 of 100 selected" with it.
        actionBar!!.subtitle = selectedPackages.size.toString() + " of " + (if (isPro) "100" else "5") + " selected"
    }

    fun measureScreen() {
        val displaymetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        screenWidth = displaymetrics.widthPixels
        screenHeight = displaymetrics.heightPixels
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Preferences load before everything else because initBilling, applyTheme and the "APPS"
        // restore below all read prefs2.
        prefs2 = PreferenceManager.getDefaultSharedPreferences(this)
        setContentView(R.layout.activity_main)

        val titleBar = actionBar
        // Picks how the title bar drawable is loaded: through ContextCompat on API 21 and up,
        // otherwise through Resources.getDrawable.
        val backgroundDrawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ContextCompat.getDrawable(self2, R.drawable.title_bkg) else self2.resources.getDrawable(R.drawable.title_bkg)
        titleBar!!.setBackgroundDrawable(backgroundDrawable)

        initBilling(prefs2)
        shortcutHelper = ShortcutNotifier(self2)
        layoutMain = findViewById<View>(R.id.layoutMain)
        gridView = findViewById<View>(R.id.gridView) as GridView?
        applyTheme()
        etSearch = findViewById<View>(R.id.etSearch) as EditText
        // iconSize has to be set before the column count is computed from it.
        iconSize = (getSystemService(ACTIVITY_SERVICE) as ActivityManager).launcherLargeIconSize
        measureScreen()
        columnCount = screenWidth / iconSize / 2
        gridView?.numColumns = columnCount
        selectedPackages.clear()
        // Restores the saved selection. A stored value of "a;b" yields both names, but each one is
        // kept only if the package still has a launch intent, so uninstalled apps drop out. An
        // empty value skips the loop.
        val string = prefs2.getString("APPS", "")
        if (string!!.isNotEmpty()) {
            for (str in string.split(";")) {
                if (packageManager.getLaunchIntentForPackage(str) != null) {
                    selectedPackages.add(str)
                }
            }
        }
        updateSubtitle()
        InstalledAppsLoader(this).execute()
        etSearch.addTextChangedListener(SearchTextWatcher(self2))
        etSearch.setOnTouchListener(SearchTouchListener(self2))
        // The keyboard is hidden and the field made non-focusable so it does not take focus as the
        // screen opens; taps are left to SearchTouchListener.
        hideKB(etSearch)
        etSearch.isFocusable = false
        etSearch.isFocusableInTouchMode = false
    }

    /**
     * Every branch falls through to the superclass call, so this method always returns the
     * superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var intent: Intent
        when (item.itemId) {
            R.id.action_hide -> shortcutHelper.cancelNotification()
            R.id.action_mail -> {
                val title = getAppTitle()
                val versionName = packageManager.getPackageInfo(packageName, 0).versionName
                val subtitle = "$title $versionName"
                val intent2 = Intent("android.intent.action.SENDTO")
                val mailto = "mailto:" + Uri.encode("support@mail.example") + "?subject=" + Uri.encode(subtitle) + "&body=" + Uri.encode("")
                val uri = Uri.parse(mailto)
                intent2.data = uri
                val intent3 = Intent("android.intent.action.SEND")
                intent3.putExtra("android.intent.extra.EMAIL", arrayOf("support@mail.example"))
                intent3.putExtra("android.intent.extra.SUBJECT", subtitle)
                intent3.putExtra("android.intent.extra.TEXT", "")
                // The SEND intent carries the address, subject and empty body, while its SENDTO
                // mailto selector narrows the chooser to apps that handle mailto.
                intent3.selector = intent2
                startActivity(Intent.createChooser(intent3, getString(R.string.send_via)))
            }
            R.id.action_apps -> {
                // The store intent is limited to one app package; if that app is missing,
                // startActivity throws and the error is ignored here, whereas action_rate shows a
                // toast instead.
                try {
                    intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse("https://play.google.com/store/search?q=pub:ExamplePublisher&c=apps")
                    intent.setPackage("com.android.vending")
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
            R.id.action_create_shortcut -> {
                try {
                    intent = Intent(applicationContext, ShortcutsActivity::class.java)
                    intent.action = "android.intent.action.MAIN"
                    intent.putExtra("duplicate", false)
                    // When the launcher can pin shortcuts, ShortcutManagerCompat asks it to.
                    // Otherwise the legacy launcher INSTALL_SHORTCUT broadcast is sent.
                    if (ShortcutManagerCompat.isRequestPinShortcutSupported(self2)) {
                        val builder = ShortcutInfoBuilder(self2)
                        val shortcutInfoCompat = builder.info
                        shortcutInfoCompat.intents = arrayOf(intent)
                        shortcutInfoCompat.shortLabel = getString(R.string.app_name)
                        shortcutInfoCompat.icon = IconCompat.createWithResource(self2.resources, self2.packageName, R.mipmap.ic_launcher)
                        ShortcutManagerCompat.requestPinShortcut(self2, builder.build(), null)
                    } else {
                        val intent2 = Intent()
                        intent2.putExtra("android.intent.extra.shortcut.INTENT", intent)
                        intent2.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name))
                        intent2.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(applicationContext, R.mipmap.ic_launcher))
                        intent2.action = "com.android.launcher.action.INSTALL_SHORTCUT"
                        applicationContext.sendBroadcast(intent2)
                    }
                } catch (e2: Exception) {
                }
            }
            R.id.action_dark_mode -> {
                // Writes the inverse of the current flag and then lets applyTheme read it back, so
                // darkMode flips. The casts below need filterApps to have set an IconMenuAdapter
                // on the grid already.
                prefs2.edit().putBoolean("DARK_MODE", !darkMode).apply()
                applyTheme()
                (gridView!!.adapter as IconMenuAdapter).darkMode = darkMode
                (gridView!!.adapter as IconMenuAdapter).notifyDataSetChanged()
            }
            R.id.action_help -> showHelpDialog()
            R.id.action_icon_size -> {
                // The stored ICON_TYPE index, 0 to 2, preselects one of the three size labels;
                // IconTypeClickListener handles the choice.
                val iconType = prefs2.getInt("ICON_TYPE", 0)
                val sizeOptions = arrayOf<CharSequence>(getString(R.string.default_size), getString(R.string.medium_size), getString(R.string.small_size))
                AlertDialog.Builder(self2).setTitle(R.string.shortcut_icon_size).setSingleChoiceItems(sizeOptions, iconType, IconTypeClickListener(this, 0)).setNegativeButton("CLOSE", null).show()
            }
            R.id.action_notification_settings -> {
                val intent3 = Intent()
                // API 26 and up take the package through the platform extra, API 21 to 25 take
                // package and uid extras, and older releases fall back to the app details screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent3.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent3.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent3.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent3.putExtra("app_package", packageName)
                    intent3.putExtra("app_uid", applicationInfo.uid)
                } else {
                    intent3.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent3.addCategory("android.intent.category.DEFAULT")
                    intent3.data = Uri.parse("package:$packageName")
                }
                startActivity(intent3)
            }
            R.id.action_rate -> {
                try {
                    intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    intent.setPackage("com.android.vending")
                    startActivity(intent)
                } catch (e3: Exception) {
                    Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.action_share -> {
                val intent4 = Intent("android.intent.action.SEND")
                intent4.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name))
                intent4.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=$packageName")
                intent4.type = "text/plain"
                startActivity(Intent.createChooser(intent4, getString(R.string.share_via)))
            }
            R.id.action_show -> shortcutHelper.postNotification()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The view must not be null, and its window token tells the input method which window's
     * keyboard to close.
     */
    fun hideKB(view: View?) {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    override fun onBackPressed() {
        // The notification is cancelled and ShortcutsActivity started before super finishes this
        // activity.
        shortcutHelper.cancelNotification()
        startActivity(Intent(self2, ShortcutsActivity::class.java))
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the column count from the new screen width, so a rotation changes the number
        // of grid columns.
        measureScreen()
        columnCount = screenWidth / iconSize / 2
        gridView!!.numColumns = columnCount
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        const val NONE = 0
    }
}
