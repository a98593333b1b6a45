/*
 * Builds the picker's list of launchable installed apps off the main thread. onPreExecute shows an
 * indeterminate progress dialog. doInBackground walks every installed application and keeps those
 * with a launch intent as AppEntry objects in apps. onPostExecute sorts them by label, ignoring
 * case, and assigns them to the activity's allApps. It then runs filterApps, dismisses the dialog
 * and shows help on the first run. appsLoaded is set last, which lets the search watcher start
 * filtering.
 */
package app.billing;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.meldatia.app.shortcut.EditActivity;
import com.meldatia.app.shortcut.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InstalledAppsLoader extends AsyncTask {

    public final EditActivity activity;
    /**
     * Filled only in doInBackground and read in onPostExecute, which AsyncTask runs on the main
     * thread after doInBackground returns.
     */
    public final ArrayList apps = new ArrayList();
    public final PackageManager packageManager;
    public ProgressDialog progressDialog;


    public InstalledAppsLoader(EditActivity editActivity) {
        this.activity = editActivity;
        packageManager = editActivity.self2.getPackageManager();
    }


    @Override
    public final Object doInBackground(Object[] objArr) {
        // execute() is called with no parameters, which arrive as an empty Object[], not a Void[].
        Intrinsics.checkNotNullParameter(objArr, "voids");

        PackageManager pckgMngr = this.packageManager;

        // Flag 0 requests basic application info without extra metadata.
        List<ApplicationInfo> packages = pckgMngr.getInstalledApplications(0);
        Intrinsics.checkNotNullExpressionValue(packages, "pkgMgr.getInstalledApplications(0)");

        int limit = packages.size();

        // The loop ends only through the return null once i reaches the list size. That null
        // becomes the task result, which onPostExecute only passes on to super.
        for (int i = 0; true; i++) {
            if (i < limit) {
                ApplicationInfo app = packages.get(i);
                // Only apps that can be launched
                if (pckgMngr.getLaunchIntentForPackage(app.packageName) != null) {
                    CharSequence applicationLabel = pckgMngr.getApplicationLabel(app);
                    String toString = applicationLabel.toString();
                    String str = app.packageName;
                    Intrinsics.checkNotNullExpressionValue(str, "app.packageName");
                    Drawable loadIcon = app.loadIcon(pckgMngr);
                    Intrinsics.checkNotNullExpressionValue(loadIcon, "app.loadIcon(pkgMgr)");
                    // Every loaded entry starts unpicked, because the selected flag defaults to
                    // false.
                    AppEntry mAppEntry = new AppEntry(toString, str, loadIcon);
                    this.apps.add(mAppEntry);
                    continue;
                } else {
                    continue;
                }
            } else {
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        ArrayList list = this.apps;
        // AppLabelComparator ignores the picked flag, so this sort is purely alphabetical by
        // label.
        Collections.sort(list, new AppLabelComparator());
        EditActivity editActivity = this.activity;

        editActivity.allApps = list;
        editActivity.filterApps();

        Dialog progressDialog = this.progressDialog;
        Intrinsics.checkNotNull(progressDialog);
        progressDialog.dismiss();

        SharedPreferences mCustomSharedPrefs = editActivity.prefs2;
        Intrinsics.checkNotNull(mCustomSharedPrefs);
        // IS_FIRST_RUN defaults to true, so the help dialog appears on the first completed load.
        // The flag is committed as false before showHelpDialog, so later loads skip it.
        boolean z = mCustomSharedPrefs.getBoolean("IS_FIRST_RUN", true);
        if (z) {
            SharedPreferences mCustomSharedPrefs2 = editActivity.prefs2;
            Intrinsics.checkNotNull(mCustomSharedPrefs2);
            SharedPreferences.Editor edit = mCustomSharedPrefs2.edit();
            edit.putBoolean("IS_FIRST_RUN", false);
            edit.commit();
            editActivity.showHelpDialog();
        }

        // Set only after allApps has been assigned and filtered, so SearchTextWatcher never
        // filters before the list exists.
        editActivity.appsLoaded = true;

        super.onPostExecute(obj);
    }

    @Override
    public final void onPreExecute() {
        EditActivity editActivity = this.activity;
        // The dialog must be created here, because onPostExecute dismisses it and its checkNotNull
        // would throw if it were still null.
        this.progressDialog = new ProgressDialog(editActivity.self2);
        String string = editActivity.getString(R.string.fetching_apps_list);
        this.progressDialog.setMessage(string);
        ProgressDialog progressDialog2 = this.progressDialog;
        Intrinsics.checkNotNull(progressDialog2);
        progressDialog2.setIndeterminate(true);
        Dialog progressDialog3 = this.progressDialog;
        Intrinsics.checkNotNull(progressDialog3);
        progressDialog3.show();
        super.onPreExecute();
    }

}
