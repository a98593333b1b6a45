/*
 * Runs when the user lifts or cancels a drag. It leaves edit mode and reads the adapter's items,
 * which reorder has already rearranged in place. It stores their packages, joined by semicolons,
 * under APPS and then posts the notification in that order.
 */
package app.billing;

import android.text.TextUtils;

import com.meldatia.app.shortcut.ShortcutsActivity;
import com.meldatia.app.shortcut.dynamicgrid.DynamicGridView;

import java.util.ArrayList;

/** Ends edit mode, saves the new order to APPS and posts the notification in that order. */
public final class DropListener implements DynamicGridView.OnDropListener {

    public final ShortcutsActivity activity;
    public final boolean darkMode;


    public DropListener(ShortcutsActivity shortcutsActivity, boolean darkMode) {
        this.activity = shortcutsActivity;
        this.darkMode = darkMode;
    }


    @Override
    public final void onActionDrop() {
        DynamicGridView gridView = activity.getGridView();
        // Stopping edit mode first returns later touches to normal grid handling.
        gridView.stopEditMode();
        ArrayList<String> packages = new ArrayList<>();
        // The cast requires the grid's adapter to be a SortMenuAdapter. Example: items Alpha
        // (com.a) then Bravo (com.b) are stored as com.a;com.b.
        for (AppEntry entry : ((SortMenuAdapter) gridView.getAdapter()).getItems()) {
            packages.add(entry.packageName);
        }
        activity.getSharedPreferences().edit().putString("APPS", TextUtils.join(";", packages)).commit();
        // Building the notifier posts the notification.
        new ShortcutNotifier(activity);
    }

}
