/*
 * Exercises EditActivity's upgrade path under Robolectric, where no billing service answers. Five
 * picks fill the free cap, so a further tap meets the limit dialog. Purchase objects built from
 * JSON are passed to the activity directly.
 */
package com.meldatia.app.shortcut

import android.app.AlertDialog
import android.os.Looper
import com.android.billingclient.api.Purchase
import com.meldatia.app.shortcut.TestApps.install
import com.meldatia.app.shortcut.TestApps.openEditor
import com.meldatia.app.shortcut.TestApps.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BillingTest {

    /**
     * Five picks, the most a free user may hold, so any further pick is a sixth.
     */
    private val five = (1..5).joinToString(";") { "com.p$it" }

    private fun editorWithFivePicks(): EditActivity {
        install(*(1..5).map { "com.p$it" to "P$it" }.toTypedArray())
        return openEditor(five)
    }

    /**
     * Builds one Purchase for premium_upgrade from raw JSON, with purchaseState set to the given
     * value.
     */
    private fun purchase(state: Int) = listOf(Purchase("""{"productIds":["premium_upgrade"],"purchaseState":$state}"""))

    @Test
    fun setUpFindsNoBillingServiceAndKeepsTheStoredState() {
        prefs.edit().putBoolean("IS_PRO", true).commit()
        val activity = editorWithFivePicks()
        // Robolectric offers no billing service, so setup never connects.
        assertFalse(activity.connected)
        assertEquals(0, activity.billingClient.a_3)
        // onResume queried purchases: not connected, so Pro stays as stored.
        assertTrue(activity.isPro)
        assertTrue(prefs.getBoolean("IS_PRO", false))
    }

    @Test
    fun upgradeButtonCannotStartAPurchase() {
        val activity = editorWithFivePicks()
        activity.gridView!!.performItemClick(null, 0, 0)
        // Item 0 is not one of the five picks, so the tap opens the limit dialog. Its neutral
        // button is the upgrade, which cannot start without a connection.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Unable to initiate purchase", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean("IS_PRO", false))
    }

    @Test
    fun aPurchasedUpgradeTurnsProOnAndLiftsTheCap() {
        val activity = editorWithFivePicks()
        activity.c(t.g_2(0, ""), purchase(1))
        assertEquals("Upgraded to Pro", ShadowToast.getTextOfLatestToast())
        assertTrue(prefs.getBoolean("IS_PRO", false))
        assertEquals("App Shortcuts Pro", activity.getAppTitle())
        // With Pro on, the same tap that was refused before now adds a sixth pick, and the count
        // is out of 100.
        activity.gridView!!.performItemClick(null, 0, 0)
        assertEquals(6, prefs.getString("APPS", "")!!.split(";").size)
        assertEquals("6 of 100 selected", activity.actionBar!!.subtitle)
    }

    @Test
    fun pendingOrFailedPurchasesUnlockNothing() {
        val activity = editorWithFivePicks()
        activity.c(t.g_2(0, ""), purchase(4))
        assertFalse(prefs.getBoolean("IS_PRO", false))
        // A null purchase list must still leave Pro off and show the failure toast.
        activity.c(t.g_2(6, "error"), null)
        assertEquals("Unable to complete purchase", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isPro)
    }
}
