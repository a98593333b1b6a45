/*
 * Serves two dialogs, chosen by mode. Mode 0 stores the clicked item index as ICON_TYPE in prefs2,
 * calls postNotification on the activity's existing shortcutHelper and dismisses the dialog. Any
 * other mode calls launchPurchaseFlow; the limit dialog's upgrade button uses this path with mode
 * 1.
 */
package app.billing;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.meldatia.app.shortcut.EditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IconTypeClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final EditActivity activity;


    public IconTypeClickListener(EditActivity editActivity, int mode) {
        this.mode = mode;
        this.activity = editActivity;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                EditActivity editActivity = this.activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                SharedPreferences mCustomSharedPrefs = editActivity.prefs2;
                Intrinsics.checkNotNull(mCustomSharedPrefs);
                SharedPreferences.Editor edit = mCustomSharedPrefs.edit();
                // The item position is stored directly; for example, tapping the third item stores
                // 2.
                edit.putInt("ICON_TYPE", i);
                edit.commit();
                ShortcutNotifier mngr = editActivity.shortcutHelper;
                // shortcutHelper must already exist; checkNotNull throws if no notifier has been
                // created yet.
                Intrinsics.checkNotNull(mngr);
                mngr.postNotification();
                dialogInterface.dismiss();
                break;
            }
            default:
                EditActivity editActivity = this.activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                editActivity.launchPurchaseFlow();
                break;
        }
    }

}
