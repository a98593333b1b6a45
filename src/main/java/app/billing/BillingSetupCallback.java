/*
 * Reacts to the end of billing setup. When the result's b field is 0, it marks the owning
 * PurchaseActivity connected and calls queryPurchases. Unless isPro is set, it then builds a
 * one-item query for the inapp product premium_upgrade and passes it with a
 * PurchaseResponseHandler to the client in billingClient. On the paths that do not return early,
 * the handler's onProductDetailsResponse is called directly here with an empty details list. Any
 * other b value is ignored.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.r2;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

import t.w_2;
import t.x_2;

public final class BillingSetupCallback {

    public final PurchaseActivity owner;


    public BillingSetupCallback(PurchaseActivity purchaseActivity) {
        this.owner = purchaseActivity;
    }

    public final void onBillingSetupFinished(t.g_2 billingResult) {

        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        int rcode = billingResult.b; // response code
        if (rcode == 0) {

            PurchaseActivity purchaseActivity = this.owner;
            purchaseActivity.connected = true;
            purchaseActivity.queryPurchases();

            // A user already marked isPro skips the product lookup, so productDetails stays unset
            // for them.
            if (purchaseActivity.isPro) {
                return;
            }

            ArrayList args = new ArrayList();

            t.n_2 prod = new t.n_2(0);
            prod.a = "premium_upgrade";
            prod.b = "inapp";

            args.add(new t.o_2(prod));
            l0.c_2 qryProd = new l0.c_2();
            // args holds the single product added just above, so it is never empty here. The type
            // set below then holds one type, inapp, so neither exception can be thrown on this
            // path.
            if (args.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }

            HashSet hashSet = new HashSet();

            for (t.o_2 prodInf : (ArrayList<t.o_2>) args) {
                // play_pass_subs entries are left out of the type set, so they may appear
                // alongside one other product type without failing the check.
                if (!"play_pass_subs".equals(prodInf.b)) {
                    hashSet.add(prodInf.b);
                }
            }

            if (hashSet.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }

            qryProd.a = com.google.android.gms.internal.play_billing.g_2.m(args);

            t.p_2 QGP = new t.p_2(qryProd);

            t.b_2 BCC = purchaseActivity.billingClient;
            Intrinsics.checkNotNull(BCC);

            PurchaseResponseHandler handle = new PurchaseResponseHandler(purchaseActivity);

            t.g_2 productDetailsResp;
            ArrayList emptyDetails;

            // Both fallback branches set productDetailsResp and a fresh empty list. The single
            // call at the end of the method then hands both to the handler.
            if (!BCC.b()) { // not connected
                w_2 objLogger = BCC.f;
                productDetailsResp = x_2.j;
                r2 u = t.v_2.b(2, 7, productDetailsResp);
                ((androidx.lifecycle.w_2) objLogger).g(u);
                emptyDetails = new ArrayList();
            } else {
                if (BCC.p) {
                    // When BCC.h returns null, the handler gets BCC.f()'s result and an empty list
                    // right away. Either way, the return that follows skips the shared call at the
                    // end.
                    if (BCC.h(new t.r(BCC, QGP, handle, 0), 30000L, new t.q_2(1, BCC, handle), BCC.d()) == null) {
                        t.g_2 failureResp = BCC.f();
                        w_2 objLogger2 = BCC.f;
                        r2 Eg = t.v_2.b(25, 7, failureResp);
                        ((androidx.lifecycle.w_2) objLogger2).g(Eg);
                        handle.onProductDetailsResponse(failureResp, new ArrayList());
                    }
                    return;
                }

                com.google.android.gms.internal.play_billing.t_2.e("BillingClient",
                        "Querying product details is not supported.");
                w_2 objLogger3 = BCC.f;
                productDetailsResp = x_2.o;
                r2 En = t.v_2.b(20, 7, productDetailsResp);
                ((androidx.lifecycle.w_2) objLogger3).g(En);
                emptyDetails = new ArrayList();
            }

            handle.onProductDetailsResponse(productDetailsResp, emptyDetails);
        }
    }

}
