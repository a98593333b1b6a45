// Stand-in for the pinned-shortcut helper under its shrunk name; hands on to androidx.core's
// ShortcutManagerCompat.
package com.google.android.gms.internal.play_billing;

import android.content.Context;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

public final class r0_2 {

    /** Whether the launcher can pin shortcuts. */
    public static boolean d(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    /** Asks the launcher to pin the shortcut. */
    public static boolean n(Context context, ShortcutInfoCompat info) {
        return ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
