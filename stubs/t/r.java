// Stand-in for the Play billing client's background request (shrunk name): kind 0 queries product
// details, kind 1 purchases. There is no Play Store to ask, so billing is reported unavailable.
package t;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.billing.PurchaseResponseHandler;

public final class r implements Callable {

    public final b_2 client;
    public final Object params;
    public final PurchaseResponseHandler handler;
    public final int kind;

    public r(b_2 client, Object params, PurchaseResponseHandler handler, int kind) {
        this.client = client;
        this.params = params;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 0) {
            handler.onProductDetailsResponse(x_2.c, new ArrayList());
        } else {
            handler.onPurchasesResponse(x_2.c, com.google.android.gms.internal.play_billing.l_2.e);
        }
        return null;
    }
}
