// Stand-in for the Play billing client's time-out of a request (shrunk name): kind 0 for purchases,
// kind 1 for product details.
package t;

import java.util.ArrayList;

import app.billing.PurchaseResponseHandler;

public final class q_2 implements Runnable {

    public final int kind;
    public final b_2 client;
    public final PurchaseResponseHandler handler;

    public q_2(int kind, b_2 client, PurchaseResponseHandler handler) {
        this.kind = kind;
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (kind == 0) {
            handler.onPurchasesResponse(x_2.j, com.google.android.gms.internal.play_billing.l_2.e);
        } else {
            handler.onProductDetailsResponse(x_2.j, new ArrayList());
        }
    }
}
