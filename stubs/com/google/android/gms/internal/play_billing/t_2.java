// Stand-in for the Play billing library's logger (shrunk name); writes to the Android log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class t_2 {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
