// Stand-in for the Play billing client (shrunk name). There is no Play Store here: it never
// connects, launches no purchase screen and reports no purchase, so the app stays unpaid unless its
// preferences already say otherwise.
package t;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class b_2 {

    /** Connection state: 0 idle, 1 connecting, 2 connected, 3 closed. */
    public int a_3;
    public final String b = "stand-in";
    public final Context e;
    public final w_2 f = new androidx.lifecycle.w_2();
    public ServiceConnection h;
    /** Whether product details can be queried. */
    public boolean p;
    public final m_2 listener;
    private ExecutorService executor;

    public b_2(Context context, m_2 listener) {
        this.e = context.getApplicationContext();
        this.listener = listener;
    }

    /** Whether the client is connected. */
    public boolean b() {
        return a_3 == 2 && h != null;
    }

    public Handler d() {
        return new Handler(Looper.getMainLooper());
    }

    /** The result given when a request can't be run. */
    public g_2 f() {
        return x_2.j;
    }

    /** Runs the call in the background; onTimeout runs on the handler if it is not done in time. */
    public Future h(Callable call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        try {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            Future future = executor.submit(call);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
            return future;
        } catch (Exception e) {
            return null;
        }
    }

    /** Launches the purchase flow: with no Play Store the client is never connected. */
    public g_2 c(Activity activity, f_2 params) {
        ((androidx.lifecycle.w_2) f).g(v_2.b(2, 2, x_2.j));
        // Returns the disconnected result without checking b(), unlike the library's
        // launchBillingFlow, which does so only when not ready.
        return x_2.j;
    }

    /** Acknowledges a purchase: with no Play Store the client is never connected. */
    public void a(a_2 params, n.a_2 listener) {
        ((androidx.lifecycle.w_2) f).g(v_2.b(2, 3, x_2.j));
        // Always gives the listener the disconnected result, unlike the library's
        // acknowledgePurchase, which does so only when not ready.
        listener.a(x_2.j);
    }
}
