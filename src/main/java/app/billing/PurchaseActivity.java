/*
 * Base activity that keeps the premium state in isPro, backed by the IS_PRO preference, and uses
 * the billing client in billingClient. initBilling must run first: it loads IS_PRO, creates the
 * client and tries to bind the Play Store billing service. Every path except an already-valid
 * connection or a successful bind reports straight to BillingSetupCallback, which sets connected,
 * queries purchases and fetches product details. queryPurchases also runs on every resume and
 * feeds PurchaseResponseHandler.onPurchasesResponse. c handles purchase updates, and
 * launchPurchaseFlow needs both connected and productDetails.
 */
package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.r2;
import com.google.android.gms.internal.play_billing.u2;
import com.meldatia.app.shortcut.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import t.w_2;
import t.x_2;

public abstract class PurchaseActivity extends Activity implements t.m_2 {

    public static final int DEFAULT_FLAG = 0;

    /**
     * self is this activity; it serves as the Context for toasts and for the billing client.
     */
    public final PurchaseActivity self = this;
    public SharedPreferences prefs;
    public t.b_2 billingClient;
    public t.l_2 productDetails;
    public boolean isPro;
    /**
     * Set true by BillingSetupCallback after a setup result whose b is 0. Until then,
     * queryPurchases returns at once and launchPurchaseFlow only shows its failure toast.
     */
    public boolean connected;


    private void showToast(int msgId) {
        String str = getString(msgId);
        Intrinsics.checkNotNullExpressionValue(str, "getString(id)");
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.self, str, 0).show();
    }

    public final void queryPurchases() {

        // Before setup succeeds this returns at once, so calls from onResume do nothing until
        // billing connects.
        if (!this.connected) {
            return;
        }

        t.b_2 BCC = this.billingClient;
        Intrinsics.checkNotNull(BCC);

        PurchaseResponseHandler handle = new PurchaseResponseHandler(this);

        w_2 objLogger;
        t.g_2 productDetailsResp;
        int reason;

        // Each failure branch picks a result and a reason number for t.v_2.b. All of them then
        // report to onPurchasesResponse with the empty list l_2.e, which changes isPro and IS_PRO
        // only if that result's b is 0.
        if (!BCC.b()) { // not connected
            objLogger = BCC.f;
            productDetailsResp = x_2.j;
            reason = 2;
        } else if (TextUtils.isEmpty("inapp")) {
            com.google.android.gms.internal.play_billing.t_2.e("BillingClient", "Please provide a valid product type.");
            objLogger = BCC.f;
            productDetailsResp = x_2.e;
            reason = 50;
        } else {
            // A non-null return from BCC.h ends the method. On null, BCC.f() supplies the result,
            // which is reported below with reason 25.
            if (BCC.h(new t.r(BCC, "inapp", handle, 1), 30000L, new t.q_2(0, BCC, handle), BCC.d()) != null) {
                return;
            }
            productDetailsResp = BCC.f();
            objLogger = BCC.f;
            reason = 25;
        }

        r2 u = t.v_2.b(reason, 9, productDetailsResp);
        ((androidx.lifecycle.w_2) objLogger).g(u);
        com.google.android.gms.internal.play_billing.e_2 emptyProducts = com.google.android.gms.internal.play_billing.g_2.b;
        handle.onPurchasesResponse(productDetailsResp, com.google.android.gms.internal.play_billing.l_2.e);
    }

    public final void initBilling(SharedPreferences prefs) {

        this.prefs = prefs;
        SharedPreferences prefs2 = this.prefs;
        Intrinsics.checkNotNull(prefs2);
        // IS_PRO defaults to false, so a fresh install starts on the free tier until a purchase
        // response sets it.
        this.isPro = prefs2.getBoolean("IS_PRO", false);
        PurchaseActivity context = this.self;

        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        t.b_2 BCC = new t.b_2(context, this);
        this.billingClient = BCC;

        final BillingSetupCallback BSC = new BillingSetupCallback(this);

        // When BCC.b() is already true, no bind is attempted and setup is reported as finished at
        // once with x_2.i.
        if (BCC.b()) {
            com.google.android.gms.internal.play_billing.t_2.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            w_2 objLogger2 = BCC.f;
            u2 event = t.v_2.c(6);
            ((androidx.lifecycle.w_2) objLogger2).h(event);
            BSC.onBillingSetupFinished(x_2.i);

            return;
        }

        w_2 objLogger;
        t.g_2 bill_resp;
        r2 report;
        int hty = 1;

        // Connection state: 1 = connecting, 3 = closed
        if (BCC.a_3 == 1) {
            com.google.android.gms.internal.play_billing.t_2.e("BillingClient",
                    "Client is already in the process of connecting to billing service.");
            objLogger = BCC.f;
            bill_resp = x_2.d;
            report = t.v_2.b(37, 6, bill_resp);
        } else if (BCC.a_3 != 3) {
            BCC.a_3 = 1;
            com.google.android.gms.internal.play_billing.t_2.d("BillingClient", "Starting in-app billing setup.");
            BCC.h = new t.u_2(BCC, BSC);

            Intent MI = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            MI.setPackage("com.android.vending");

            List<ResolveInfo> all = BCC.e.getPackageManager().queryIntentServices(MI, 0);

            // Only the first resolved service is considered, and it must belong to
            // com.android.vending and have a class name. hty becomes 41 when nothing resolves, 40
            // for a wrong package or missing name, and 39 when the bind is refused; a null
            // serviceInfo keeps 1.
            if (all != null && !all.isEmpty()) {
                ServiceInfo CNC = all.get(0).serviceInfo;

                if (CNC != null) {
                    String svrPack = CNC.packageName;
                    String cls_name = CNC.name;
                    if ("com.android.vending".equals(svrPack) && cls_name != null) {
                        ComponentName cls_cmp = new ComponentName(svrPack, cls_name);
                        Intent secI = new Intent(MI);
                        secI.setComponent(cls_cmp);
                        // The copy keeps the original action and package, adds the explicit
                        // component, and puts the BCC.b value under playBillingLibraryVersion.
                        secI.putExtra("playBillingLibraryVersion", BCC.b);

                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns here,
                        // leaving the setup report to the connection object built around BSC.
                        if (BCC.e.bindService(secI, BCC.h, 1)) {
                            com.google.android.gms.internal.play_billing.t_2.d("BillingClient",
                                    "Service was bonded successfully.");
                            return;
                        }

                        com.google.android.gms.internal.play_billing.t_2.e("BillingClient",
                                "Connection to Billing service is blocked.");
                        hty = 39;
                    } else {
                        com.google.android.gms.internal.play_billing.t_2.e("BillingClient",
                                "The device doesn't have valid Play Store.");
                        hty = 40;
                    }
                }
            } else {
                hty = 41;
            }

            // Every failed bind resets the state to 0, so a later initBilling call takes this
            // branch again instead of the already-connecting one.
            BCC.a_3 = 0;
            com.google.android.gms.internal.play_billing.t_2.d("BillingClient",
                    "Billing service unavailable on device.");
            objLogger = BCC.f;
            bill_resp = x_2.c;
            report = t.v_2.b(hty, 6, bill_resp);
        } else {
            com.google.android.gms.internal.play_billing.t_2.e("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            objLogger = BCC.f;
            bill_resp = x_2.j;
            report = t.v_2.b(38, 6, bill_resp);
        }

        ((androidx.lifecycle.w_2) objLogger).g(report);
        // Reached on every path except an already-valid connection and a successful bind. BSC does
        // nothing with a result whose b is not 0.
        BSC.onBillingSetupFinished(bill_resp);
    }

    // Called by the billing client with purchase updates
    public final void c(t.g_2 result, List purchases) {

        Intrinsics.checkNotNullParameter(result, "billingResult");
        int responseCode = result.b;

        if (responseCode == 0 && purchases != null) {

            // Only the first matching purchase is applied, because the return ends the loop. A
            // purchase with no purchaseState reads as 1 and counts as paid.
            for (Purchase purchase : (List<Purchase>) purchases) {
                // purchaseState 4 marks a pending purchase that has not been paid yet
                if (purchase.a().contains("premium_upgrade")
                        && purchase.c.optInt("purchaseState", 1) != 4) {
                    this.isPro = true;
                    SharedPreferences prefs22 = this.prefs;
                    Intrinsics.checkNotNull(prefs22);
                    SharedPreferences.Editor edit = prefs22.edit();
                    edit.putBoolean("IS_PRO", this.isPro).commit();
                    showToast(R.string.upgraded_to_pro);

                    SharedPreferences prefs3 = this.prefs;
                    Intrinsics.checkNotNull(prefs3);
                    // Reading IS_PRO back right after the commit makes isPro match the stored
                    // value.
                    boolean isPro = prefs3.getBoolean("IS_PRO", false);
                    this.isPro = isPro;

                    return;
                }
            }
        } else if (responseCode != 1) {
            showToast(R.string.unable_to_complete_purchase);
        }
    }

    /**
     * Builds the flow parameters from productDetails and the offer token of its a() value, then
     * passes them to mClient.c. A missing precondition, any caught exception or a result whose b
     * is not 0 ends in the unable_to_initiate_purchase toast.
     */
    public final void launchPurchaseFlow() {

        // connected comes from setup, and productDetails comes from onProductDetailsResponse,
        // which BillingSetupCallback only requests for a user not marked isPro.
        if (this.connected && this.productDetails != null) {

            try {
                ArrayList list = new ArrayList();

                androidx.fragment.app.g_2 fg = new androidx.fragment.app.g_2((androidx.fragment.app.f_2) null);

                t.l_2 mProdDet = this.productDetails;
                Intrinsics.checkNotNull(mProdDet);

                fg.b = mProdDet;

                if (mProdDet.a() != null) {
                    mProdDet.a().getClass();

                    String str2 = mProdDet.a().a; // offer token

                    if (str2 != null) {
                        fg.c = str2;
                    }
                }

                Object KNPP = fg.b;

                if ((t.l_2) KNPP == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }

                // A product whose h is non-null also needs the offer token taken above from a().a.
                // Without it, the NullPointerException is caught below and becomes the failure
                // toast.
                if (((t.l_2) KNPP).h != null && (String) fg.c == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }

                list.add(new t.d_2(fg));

                t.c_2 itterati = new t.c_2();
                itterati.d = new ArrayList(list);
                t.f_2 mGly = itterati.b();

                t.b_2 mClient = this.billingClient;
                Intrinsics.checkNotNull(mClient);

                t.g_2 launchResult = mClient.c(this, mGly);
                Intrinsics.checkNotNullExpressionValue(launchResult, "mBillingClient!!.launchB\u2026(this, billingFlowParams)");

                // Only a result whose b is 0 returns without the toast.
                if (launchResult.b == 0) {
                    return;
                }
            } catch (Exception e) {
            }
        }

        showToast(R.string.unable_to_initiate_purchase);
    }

    @Override // Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // Activity
    public final void onResume() {
        super.onResume();
        // Purchases are rechecked on every resume so that isPro follows the latest purchase list;
        // before billing connects, queryPurchases returns at once.
        queryPurchases();
    }
}
