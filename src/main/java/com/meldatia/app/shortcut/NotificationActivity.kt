/*
 * Posts the shortcut notification without showing a screen: ShortcutNotifier is created and finish
 * follows at once inside onCreate, so the activity never shows a window.
 */
package com.meldatia.app.shortcut

import android.app.Activity
import android.os.Bundle

import app.billing.ShortcutNotifier

/**
 * Started by MyBootReceiver after boot: posts the shortcut notification and finishes.
 */
class NotificationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Building the notifier posts the notification.
        ShortcutNotifier(this)
        finish()
    }
}
