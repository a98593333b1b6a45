// Stand-in for the Play billing library's logger (shrunk name, in the package it was shrunk into):
// writes its reports to the Android log.
package androidx.lifecycle;

import com.google.android.gms.internal.play_billing.r2;
import com.google.android.gms.internal.play_billing.t_2;
import com.google.android.gms.internal.play_billing.u2;

public final class w_2 implements t.w_2 {

    public void g(r2 failure) {
        t_2.d("BillingClient", failure.toString());
    }

    public void h(u2 event) {
        t_2.d("BillingClient", event.toString());
    }
}
