/*
 * Launches the app behind a tapped grid cell. The position indexes the same list the grid shows,
 * and the package manager turns that entry's package into a launch intent. The dialog is dismissed
 * whether or not an app could be started.
 */
package app.billing;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldatia.app.shortcut.ShortcutsActivity;

import java.util.ArrayList;

/** Opens the tapped app and closes the dialog. */
public final class AppItemClickListener implements AdapterView.OnItemClickListener {

    public final ShortcutsActivity activity;
    public final ArrayList<AppEntry> items;


    public AppItemClickListener(ShortcutsActivity shortcutsActivity, ArrayList<AppEntry> list) {
        this.activity = shortcutsActivity;
        this.items = list;
    }


    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // items is the list the grid reorders, so position maps to the icon shown there.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(items.get(position).packageName);
        // getLaunchIntentForPackage returns null for a package with no launcher activity, such as
        // one removed since it was picked, and nothing starts then.
        if (intent != null) {
            activity.startActivity(intent);
        }
        AlertDialog dialog = activity.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
