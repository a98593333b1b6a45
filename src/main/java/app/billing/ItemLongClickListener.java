/*
 * Puts the grid into drag mode on a long press, making the pressed position the item that later
 * moves carry along.
 */
package app.billing;

import android.view.View;
import android.widget.AdapterView;

import com.meldatia.app.shortcut.ShortcutsActivity;

/** A long press puts the grid into edit mode, dragging the pressed icon. */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final ShortcutsActivity activity;


    public ItemLongClickListener(ShortcutsActivity shortcutsActivity) {
        this.activity = shortcutsActivity;
    }


    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.getGridView().startEditMode(position);
        // Returning true marks the long press as handled, so the same press does not also fire an
        // item click.
        return true;
    }

}
