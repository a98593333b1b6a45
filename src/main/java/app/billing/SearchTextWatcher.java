package app.billing;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.gms.internal.play_billing.k3;
import com.meldatia.app.shortcut.EditActivity;

public final class SearchTextWatcher implements TextWatcher {

    public final EditActivity activity;


    public SearchTextWatcher(EditActivity editActivity) {
        this.activity = editActivity;
    }


    @Override
    public final void afterTextChanged(Editable editable) {
        k3.j(editable, "s");
        EditActivity editActivity = this.activity;
        if (editActivity.unusedFlag) {
            editActivity.filterApps();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i4, int i5) {
        k3.j(charSequence, "s");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i4, int i5) {
        k3.j(charSequence, "s");
    }
}
