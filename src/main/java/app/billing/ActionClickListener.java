/*
 * Handles the dialog's title buttons. An action of 0 starts EditActivity before closing, and any
 * other value only closes. In both cases the dialog is fetched from the activity at click time and
 * dismissed if present.
 */
package app.billing;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.meldatia.app.shortcut.EditActivity;
import com.meldatia.app.shortcut.ShortcutsActivity;

/** The dialog's title buttons: action 0 opens EditActivity, 1 only closes. Both close the dialog. */
public final class ActionClickListener implements View.OnClickListener {

    public final ShortcutsActivity activity;
    public final int action;


    public ActionClickListener(ShortcutsActivity shortcutsActivity, int action) {
        this.activity = shortcutsActivity;
        this.action = action;
    }


    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.startActivity(new Intent(activity, EditActivity.class));
        }
        AlertDialog dialog = activity.getDialog();
        // The check leaves a missing dialog alone instead of throwing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
