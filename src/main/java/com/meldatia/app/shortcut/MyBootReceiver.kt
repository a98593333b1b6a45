/*
 * On any broadcast it receives, takes a screen-waking wake lock kept in WakeLockHolder, starts
 * NotificationActivity, then releases the lock. Any lock left from an earlier call is released
 * first, and a failed acquire clears the holder so the final release is skipped.
 */
package com.meldatia.app.shortcut

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

import power.WakeLockHolder

class MyBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        WakeLockHolder.wakeLock?.release()
        WakeLockHolder.wakeLock = null
        val wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.ON_AFTER_RELEASE, "MyWakeLock")
        WakeLockHolder.wakeLock = wakeLock
        wakeLock?.run {
            try {
                acquire()
            } catch (e: Exception) {
                WakeLockHolder.wakeLock?.release()
                WakeLockHolder.wakeLock = null
            }
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
        context.startActivity(Intent(context, NotificationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        WakeLockHolder.wakeLock?.release()
        WakeLockHolder.wakeLock = null
    }
}
