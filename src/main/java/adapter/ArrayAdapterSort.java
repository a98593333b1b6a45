/*
 * Backs a reorderable grid with a list the caller owns: reorder moves one element inside that list
 * and asks the view to redraw. Count, item and id lookups read the same list directly, so the
 * adapter keeps no copy that could drift from it.
 */
package adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter whose items DynamicGridView reorders. Items are moved inside the very list given here,
 * so whoever holds that list sees the new order. ShortcutsActivity sets the grid's columns itself,
 * so the column count passed here is not kept.
 */
public abstract class ArrayAdapterSort<T> extends BaseAdapter {

    private final List<T> list;

    public ArrayAdapterSort(List<T> items, int columnCount) {
        this.list = items;
    }

    /** Moves the item at from to the position to, shifting the ones between. */
    public void reorder(int from, int to) {
        // Example: [A, B, C] with reorder(0, 2) removes A to leave [B, C], then inserts it at 2 to
        // give [B, C, A]. Both indices must lie between 0 and size-1.
        list.add(to, list.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so a moved item takes the id of the slot it lands in.
        return position;
    }

}
