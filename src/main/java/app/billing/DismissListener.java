/*
 * Ties the activity's life to its dialog: any dismissal, whether from a button, a tapped app or
 * the back key, finishes the hosting activity.
 */
package app.billing;

import android.content.DialogInterface;

import com.meldatia.app.shortcut.ShortcutsActivity;

/** The activity only hosts the dialog, so it finishes with it. */
public final class DismissListener implements DialogInterface.OnDismissListener {

    public final ShortcutsActivity activity;


    public DismissListener(ShortcutsActivity shortcutsActivity) {
        this.activity = shortcutsActivity;
    }


    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }

}
