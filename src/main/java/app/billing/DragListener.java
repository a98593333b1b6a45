/*
 * Receives DynamicGridView's drag callbacks and only logs them under the ShortcutsActivity tag.
 * onDragStarted comes from startEditMode, and onDragPositionsChanged comes from each move over a
 * new cell, with the old position given first.
 */
package app.billing;

import android.util.Log;

import com.meldatia.app.shortcut.ShortcutsActivity;
import com.meldatia.app.shortcut.dynamicgrid.DynamicGridView;

public final class DragListener implements DynamicGridView.OnDragListener {

    public final ShortcutsActivity activity;


    public DragListener(ShortcutsActivity shortcutsActivity) {
        this.activity = shortcutsActivity;
    }


    @Override
    public final void onDragStarted(int position) {
        Log.d("ShortcutsActivity", "drag started at " + position);
    }

    @Override
    public final void onDragPositionsChanged(int oldPosition, int newPosition) {
        Log.d("ShortcutsActivity", "drag moved from " + oldPosition + " to " + newPosition);
    }

}
