// Stand-in for the app's acknowledge listener (shrunk name): logs the result.
package n;

import com.google.android.gms.internal.play_billing.t_2;

public final class a_2 {

    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    public void a(t.g_2 result) {
        t_2.d("BillingClient", "Acknowledge: " + result);
    }
}
