// Stand-in for the Play billing library's immutable list factory (shrunk name).
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class g_2 {

    /** The empty list. */
    public static final e_2 b = l_2.e;

    /** An immutable copy of the list. */
    public static e_2 m(List list) {
        return new e_2(list);
    }
}
