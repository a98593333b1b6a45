/*
 * Holds one wake lock in a static field, shared across the process and null until assigned.
 */
package power;

import android.os.PowerManager;

/** The wake lock that MyBootReceiver holds while it starts NotificationActivity. */
public final class WakeLockHolder {

    public static PowerManager.WakeLock wakeLock;

}
