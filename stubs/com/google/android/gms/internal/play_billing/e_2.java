// Stand-in for the Play billing library's immutable list type (shrunk name).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.List;

public class e_2 extends AbstractList {

    private final Object[] items;

    public e_2(List list) {
        this.items = list.toArray();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
