/*
 * Handles a tap on a row of the app picker. It toggles the tapped entry's picked flag and keeps
 * the activity's selectedPackages list in step. It then saves that list as a semicolon-joined
 * string under APPS in prefs2, builds a new notifier and refreshes the subtitle. Before picking an
 * entry, it counts the entries already picked among the adapter's items and refuses with a dialog
 * once the cap is reached: 100 when isPro, 5 otherwise.
 */
package app.billing;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meldatia.app.shortcut.EditActivity;
import com.meldatia.app.shortcut.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AppPickItemClickListener implements AdapterView.OnItemClickListener {

    public final ArrayList apps;
    public final IconMenuAdapter adapter;
    public final EditActivity activity;


    public AppPickItemClickListener(ArrayList list, IconMenuAdapter iconMenuAdapter, EditActivity editActivity) {
        this.apps = list;
        this.adapter = iconMenuAdapter;
        this.activity = editActivity;
    }


    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ArrayList list = this.apps;
        Intrinsics.checkNotNullParameter(list, "$list");
        IconMenuAdapter mAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(mAdapter, "$mAdapter");
        EditActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // The tapped entry is taken from apps, but the count below walks the adapter's items, so
        // the cap only holds when both lists refer to the same AppEntry objects.
        Object obj = list.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "list[position]");
        AppEntry entry = (AppEntry) obj;

        // Only picking is capped; unpicking an entry is always allowed, even when the count is at
        // or above the limit.
        if (!entry.selected) {
            int counter = 0;
            for (AppEntry item : (ArrayList<AppEntry>) mAdapter.items) {
                if (item.selected) {
                    counter++;
                }
            }

            int limit;
            if (this$0.isPro) {
                limit = 100;
            } else {
                limit = 5;
            }

            // On the free tier with 5 entries already picked, counter 5 >= limit 5 blocks the
            // sixth pick. The free message also gets an upgrade button using IconTypeClickListener
            // mode 1, which calls launchPurchaseFlow.
            if (counter >= limit) {
                AlertDialog.Builder limitBuilder = new AlertDialog.Builder(this$0.self2);
                limitBuilder.setIcon(2130968613).setTitle(R.string.shortcuts_limit_reached);

                if (this$0.isPro) {
                    String msg = this$0.getString(R.string.pro_limit_message, 100);
                    limitBuilder.setMessage(msg);
                } else {
                    String msg = this$0.getString(R.string.free_limit_message, 5, 100);
                    limitBuilder.setMessage(msg);
                    limitBuilder.setNeutralButton(R.string.upgrade_pro, new IconTypeClickListener(this$0, 1));
                }

                limitBuilder.setPositiveButton(R.string.close, null).show();
                // Returning here leaves the flag, the selectedPackages list and the stored APPS
                // value unchanged.
                return;
            }
        }

        entry.selected = !entry.selected;
        mAdapter.notifyDataSetChanged();
        String mPckgNames;
        ArrayList checked = this$0.selectedPackages;
        String packageName = entry.packageName;

        if (entry.selected) { // Add to list
            checked.add(packageName);
            mPckgNames = TextUtils.join(";", checked);

        } else { // Remove app from list
            checked.remove(packageName);
            if (checked.isEmpty()) {
                mPckgNames = "";
            } else {
                mPckgNames = TextUtils.join(";", checked);
            }
        }

        SharedPreferences mCustomSharedPrefs = this$0.prefs2;
        Intrinsics.checkNotNull(mCustomSharedPrefs);
        // commit() writes synchronously, so the new APPS value is stored before the notifier on
        // the next line is created.
        SharedPreferences.Editor edit = mCustomSharedPrefs.edit();
        edit.putString("APPS", mPckgNames);
        edit.commit();
        // A new notifier reads the saved APPS and posts the notification with them.
        this$0.shortcutHelper = new ShortcutNotifier(this$0);

        this$0.updateSubtitle();
    }

}
