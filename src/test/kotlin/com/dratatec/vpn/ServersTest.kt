/*
 * Drives MainActivity's servers tab against the core stub, which always refuses the licence and
 * leaves invoices unpaid. The prefs rule runs before the compose rule so that the activity starts
 * with first-run dialogs answered, region tm, a trial begun 19,800,000 ms (5.5 h) ago and a fixed
 * ANDROID_ID. Profiles are added through the import form, then switched and deleted. Payments must
 * only open an invoice URL without unlocking anything. The shows helper polls for text that is not
 * there right after an action.
 */
package com.dratatec.vpn

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The servers tab: profiles, the subscription with its payment, the bridge packs and the region. */
@RunWith(RobolectricTestRunner::class)
class ServersTest {
    // First-run dialogs answered, the trial started 5.5 h ago, a known ANDROID_ID.
    @get:Rule(order = 0)
    val prefs = object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            firstRunAnswered().putString("sub_region", "tm")
                .putLong("trial_start", System.currentTimeMillis() - 19_800_000L).commit()
            // The subscription test expects the device code MX-A1B2C3D4, which is the first eight
            // characters of this id in upper case.
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6a7b8")
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * With sub set, a label that only contains the given text still matches, as with the add
     * button.
     */
    private fun click(text: String, sub: Boolean = false) =
        rule.onNodeWithText(text, substring = sub).performScrollTo().performClick()
    private fun shows(text: String) = rule.waitUntil(5_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun addProfile(name: String) {
        click(Lang.t("prof.add"), true)
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(name)
        // Two links go into one field, and the form must report two found before Save is pressed.
        fields[1].performTextInput("vless://id@127.0.0.1:443#a\ntrojan://pw@127.0.0.1:443#b")
        shows(Lang.t("prof.found") + ": 2")
        rule.onNodeWithText(Lang.t("prof.save")).performClick()
    }

    @Test
    fun profilesAndRegion() {
        rule.onNodeWithText(Lang.t("tab.servers")).performClick()
        rule.onNodeWithText("● MATRIX TM").assertExists()
        addProfile("Alpha")
        addProfile("Beta")
        // The built-in profile stays first and added ones follow in the order they were added; the
        // last one added becomes the active profile, marked with ●.
        assertEquals(listOf("MATRIX VPN", "Alpha", "Beta"), Profiles.getList().map { it.name })
        rule.onNodeWithText("● Beta").assertExists()
        // While connected a change waits for the next connect.
        MatrixVpnService.status = "подключено"
        try {
            click("○ Alpha")
            rule.onNodeWithText("● Alpha").assertExists()
            assertEquals("Alpha", Profiles.active().name)
            rule.onNodeWithText(Lang.t("applied")).assertExists()
        } finally { MatrixVpnService.status = "отключено" }
        // The built-in profile's label follows the region, MATRIX TM for tm and MATRIX RUS for ru,
        // and it shows ○ because Alpha is active.
        click(Lang.t("region.ru.s"))
        assertEquals("ru", Prefs.region())
        rule.onNodeWithText("○ MATRIX RUS").performScrollTo().assertExists()
    }

    @Test
    fun deleteAsksAndKeepsBuiltIn() {
        rule.onNodeWithText(Lang.t("tab.servers")).performClick()
        // With only the built-in profile there is no delete button at all.
        rule.onNodeWithText(Lang.t("prof.del")).assertDoesNotExist()
        addProfile("Alpha")
        click(Lang.t("prof.del"))
        rule.onNodeWithText(Lang.t("prof.del.ask")).assertExists()
        rule.onNodeWithText(Lang.t("prof.cancel")).performClick()
        assertEquals(2, Profiles.getList().size)
        click(Lang.t("prof.del"))
        // Two nodes now carry the delete text; the second is pressed as the dialog's confirm.
        rule.onAllNodesWithText(Lang.t("prof.del"))[1].performClick()
        rule.onNodeWithText("Alpha", substring = true).assertDoesNotExist()
        // Deleting the active profile leaves only the built-in one, which becomes active again.
        assertEquals(listOf(Profiles.MATRIX_ID), Profiles.getList().map { it.id })
        rule.onNodeWithText("● MATRIX TM").assertExists()
        rule.onNodeWithText(Lang.t("prof.del")).assertDoesNotExist()
    }

    @Test
    fun subscriptionRefusedWithTrialHours() {
        rule.onNodeWithText(Lang.t("tab.servers")).performClick()
        // Waits until the refused status has reached the screen before checking the lock and the
        // trial hours.
        shows("expired")
        rule.onNodeWithText(Lang.t("srv.locked")).assertExists()
        rule.onNodeWithText(Lang.t("sub.left") + " 19 " + Lang.t("unit.hour")).performScrollTo().assertExists()
        rule.onNodeWithText("MX-A1B2C3D4").assertExists()
    }

    @Test
    fun paymentsOpenInvoicesAndStayUnpaid() {
        rule.onNodeWithText(Lang.t("tab.servers")).performClick()
        // Choosing 3 months must open the invoice as an ACTION_VIEW intent whose host is the
        // loopback address.
        click("3 " + Lang.t("sub.months"))
        shows(Lang.t("sub.wait"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val invoice = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, invoice.action)
        assertEquals("127.0.0.1", invoice.data?.host)
        click(Lang.t("sub.check"))
        rule.waitForIdle()
        rule.onNodeWithText(Lang.t("sub.paid.ok")).assertDoesNotExist()
        rule.onNodeWithText(Lang.t("srv.locked")).assertExists()
        // Checking the payment changes nothing, because the stub reports every invoice as unpaid.
        assertFalse(Sub.activeNow())
        // The bridge switch with no traffic left opens the packs; a pack pays the same way.
        addProfile("Alpha")
        rule.onNodeWithText(Lang.t("bridge.empty")).assertExists()
        // With Alpha added, the bridge switch is the only toggleable node. With no traffic left,
        // tapping it opens the pack dialog instead of turning the bridge on.
        rule.onNode(isToggleable()).performScrollTo().performClick()
        rule.onNodeWithText(Lang.t("bridge.title")).assertExists()
        rule.onNodeWithText("10 " + Lang.t("unit.gb")).performClick()
        shows(Lang.t("bridge.wait"))
        assertEquals("127.0.0.1", app.nextStartedActivity.data?.host)
        assertFalse(Profiles.active().bridge)
    }
}
