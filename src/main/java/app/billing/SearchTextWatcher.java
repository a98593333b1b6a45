/*
 * Refilters the app list after every edit of the search text, but only once appsLoaded is true.
 * Typing while InstalledAppsLoader is still running therefore changes nothing, and the loader
 * calls filterApps itself when it finishes.
 */
package app.billing;

import android.text.Editable;
import android.text.TextWatcher;

import com.meldatia.app.shortcut.EditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {

    public final EditActivity activity;


    public SearchTextWatcher(EditActivity editActivity) {
        this.activity = editActivity;
    }


    @Override
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        EditActivity editActivity = this.activity;
        if (editActivity.appsLoaded) {
            editActivity.filterApps();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i4, int i5) {
        // The before and on-change hooks only check their argument; all work happens in
        // afterTextChanged.
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i4, int i5) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }
}
