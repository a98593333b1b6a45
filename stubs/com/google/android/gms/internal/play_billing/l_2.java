// Stand-in for the Play billing library's empty immutable list (shrunk name).
package com.google.android.gms.internal.play_billing;

import java.util.Collections;

public final class l_2 {

    public static final e_2 e = new e_2(Collections.emptyList());
}
