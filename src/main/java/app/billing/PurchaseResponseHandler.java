/*
 * Receives billing query results for a PurchaseActivity. onProductDetailsResponse stores the first
 * product's details in productDetails when b is 0 and its id is premium_upgrade;
 * launchPurchaseFlow needs that value. onPurchasesResponse, when b is 0, recomputes isPro from
 * scratch over the purchase list. For an unacknowledged paid upgrade, it passes a t.a_2 holding
 * its token to billingClient.a, then writes the result to IS_PRO. Results with any other b leave
 * the activity unchanged.
 */
package app.billing;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class PurchaseResponseHandler {

    public final PurchaseActivity owner;


    public PurchaseResponseHandler(PurchaseActivity purchaseActivity) {
        this.owner = purchaseActivity;
    }

    public final void onProductDetailsResponse(t.g_2 billingResult, ArrayList list) {

        PurchaseActivity purchaseActivity = this.owner;

        Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        if (billingResult.b == 0) { // response code
            // Only the first detail is examined, matching the single product that
            // BillingSetupCallback requests.
            String productId = ((t.l_2) list.get(0)).c;
            // A null product id counts as no match instead of throwing.
            if (productId == null ? false : productId.equals("premium_upgrade")) {
                t.l_2 details = (t.l_2) list.get(0);
                purchaseActivity.productDetails = details;
                Intrinsics.checkNotNull(details);
                Intrinsics.checkNotNull(details.a());
            }
        }
    }

    public final void onPurchasesResponse(t.g_2 billingResult, List list) {

        PurchaseActivity purchaseActivity = this.owner;

        Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(list, "purchaseList");

        int rcode = billingResult.b; // response code

        if (rcode == 0) {
            // isPro is cleared first, so a successful response without a paid premium_upgrade
            // purchase sets the user back to the free tier.
            purchaseActivity.isPro = false;

            if (!list.isEmpty()) {
                for (Purchase purchase : (List<Purchase>) list) {
                    if (purchase.a().contains("premium_upgrade")) {
                        JSONObject origin = purchase.c;
                        // Any purchaseState other than 4 maps to 1 and counts as paid, including a
                        // missing state, which defaults to 1. State 4 maps to 2 and is skipped, so
                        // the loop goes on to later purchases.
                        int purchaseState = origin.optInt("purchaseState", 1) != 4 ? 1 : 2;
                        if (purchaseState == 1) {
                            purchaseActivity.isPro = true;

                            try {
                                int purchaseState2 = origin.optInt("purchaseState", 1) != 4 ? 1 : 2;
                                // acknowledged defaults to true, so a purchase without that field
                                // is never passed on for acknowledgement.
                                if (purchaseState2 == 1 && !origin.optBoolean("acknowledged", true)) {
                                    // The token key takes precedence; purchaseToken is used only
                                    // when token is absent.
                                    String optString = origin.optString("token", origin.optString("purchaseToken"));
                                    if (optString == null) {
                                        throw new IllegalArgumentException("Purchase token must be set");
                                    }

                                    t.a_2 ackParams = new t.a_2(0);
                                    ackParams.a = optString;
                                    t.b_2 billingClient = purchaseActivity.billingClient;
                                    Intrinsics.checkNotNull(billingClient);

                                    billingClient.a(ackParams, new n.a_2(12));
                                }
                            } catch (Exception e) {
                            }

                            // The loop stops at the first paid upgrade, whether or not the block
                            // above threw.
                            break;
                        }
                    }
                }
            }

            SharedPreferences prefs2 = purchaseActivity.prefs;
            Intrinsics.checkNotNull(prefs2);
            // apply() writes to disk asynchronously, but the in-memory preferences update at once,
            // so the read-back below sees the new value.
            prefs2.edit().putBoolean("IS_PRO", purchaseActivity.isPro).apply();

            SharedPreferences prefs3 = purchaseActivity.prefs;
            Intrinsics.checkNotNull(prefs3);
            boolean isPro = prefs3.getBoolean("IS_PRO", false);
            purchaseActivity.isPro = isPro;
        }
    }

}
