// Stand-in for the Play billing client's service connection (shrunk name). The stand-in speaks no
// billing protocol, so even a bound service is reported unavailable and the client stays idle.
package t;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.billing.BillingSetupCallback;

public final class u_2 implements ServiceConnection {

    public final b_2 client;
    public final BillingSetupCallback callback;

    public u_2(b_2 client, BillingSetupCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Always resets to idle and reports billing unavailable without reading the binder, unlike
        // the library's connection.
        client.a_3 = 0;
        callback.onBillingSetupFinished(x_2.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a_3 = 0;
    }
}
