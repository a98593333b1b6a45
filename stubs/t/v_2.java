// Stand-in for the Play billing library's report factory (shrunk name).
package t;

import com.google.android.gms.internal.play_billing.r2;
import com.google.android.gms.internal.play_billing.u2;

public final class v_2 {

    /** A failure of operation op, for the given reason. */
    public static r2 b(int reason, int op, g_2 result) {
        return new r2(reason, op, result.b);
    }

    /** A success of operation op. */
    public static u2 c(int op) {
        return new u2(op);
    }
}
