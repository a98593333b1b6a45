/*
 * Handles touches on the activity's etSearch field. A press on the field while it is not focusable
 * makes it focusable, including in touch mode. A release whose raw x falls on the right-hand
 * compound drawable clears the text, refilters the list and consumes the event. Every other touch
 * returns false, so the field still handles it normally. Each access to etSearch throws the
 * uninitialized-property exception if the field is still null.
 */
package app.billing;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meldatia.app.shortcut.EditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTouchListener implements View.OnTouchListener {

    public final EditActivity activity;


    public SearchTouchListener(EditActivity editActivity) {
        this.activity = editActivity;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        View view2 = this$0.etSearch;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etSearch");
            throw null;
        }
        // Runs only on ACTION_DOWN and only while the field is not focusable, so focusability is
        // granted once, on the first press.
        if (!view2.isFocusable() && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view3 = this$0.etSearch;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                throw null;
            }
            view3.setFocusable(true);
            View view4 = this$0.etSearch;
            if (view4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                throw null;
            }
            view4.setFocusableInTouchMode(true);
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float rawX = motionEvent.getRawX();
            View view5 = this$0.etSearch;
            if (view5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                throw null;
            }
            // With right at 1000 and a right drawable 60 pixels wide, any release at raw x 940 or
            // more counts as a tap on the drawable.
            int right = view5.getRight();
            TextView textView = this$0.etSearch;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                throw null;
            }
            // Touch on the right-hand (clear) drawable
            if (rawX >= right - textView.getCompoundDrawables()[2].getBounds().width()) {
                TextView textView2 = this$0.etSearch;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                textView2.setText("");
                this$0.filterApps();
                // Returning true consumes the release, so the field does not handle it as well.
                return true;
            }
        }

        return false;
    }

}
