/*
 * Checks the share tab's sharing and hotspot switches against the core stub's loopback SOCKS5
 * server. ShareTest.check probes the share port and, as the assertions show, returns an empty
 * string when a request gets through, or a translated message for no internet or no connection.
 * restore runs after each test to reset the service status, close the port and drop the upstream
 * property, since all three outlive a test.
 */
package com.dratatec.vpn

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharingTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    // First-run dialogs stay away: their flags are set before the activity starts.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            firstRunAnswered().commit()
        }
    }).around(compose)

    @After
    fun restore() {
        MatrixVpnService.status = "отключено"
        Core.disableSharing()
        System.clearProperty("matrix.stub.upstream")
    }

    private fun openShare() {
        compose.onNodeWithText(Lang.t("tab.share")).performClick()
        compose.waitForIdle()
    }

    private fun shareSwitch() = compose.onAllNodes(isToggleable())[0]   // общий переключатель раздачи
    /**
     * The hotspot switch is the second toggleable node on the tab; both switches are found only by
     * their order.
     */
    private fun hotspotSwitch() = compose.onAllNodes(isToggleable())[1]
    private fun check() = ShareTest.check("127.0.0.1", MatrixVpnService.SHARE_PORT)

    @Test
    fun sharingWhileConnectedOpensThePortAndOffClosesIt() {
        MatrixVpnService.status = "подключено"
        // A local HTTP server on a free port serves as the upstream and answers 204 to every
        // request, so a relayed probe succeeds.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { it.sendResponseHeaders(204, -1); it.close() }
        http.start()
        try {
            openShare()
            shareSwitch().performClick()
            compose.waitForIdle()
            assertTrue(Prefs.shareEnabled)
            // The stub relays each CONNECT to the address in this property, so setting it gives
            // the shared port a working way out; clearing it next makes the probe report no
            // internet.
            System.setProperty("matrix.stub.upstream", "127.0.0.1:${http.address.port}")
            assertEquals("", check())
            System.clearProperty("matrix.stub.upstream")
            assertEquals(Lang.t("chk.noinet"), check())
            shareSwitch().performClick()
            compose.waitForIdle()
            assertFalse(Prefs.shareEnabled)
            // Switching sharing off closes the port, so the probe can no longer connect at all.
            assertEquals(Lang.t("chk.noconn"), check())
        } finally { http.stop(0) }
    }

    @Test
    fun whileDisconnectedHotspotRefusesAndSharingOnlyRemembers() {
        openShare()
        hotspotSwitch().performClick()
        compose.onNodeWithText(Lang.t("share.vpnfirst")).assertExists()
        compose.onNodeWithText(Lang.t("share.needvpn")).assertExists()
        assertFalse(Hotspot.isOn())
        shareSwitch().performClick()
        compose.waitForIdle()
        // While disconnected, the switch only stores the setting and opens no port, so the probe
        // reports no connection.
        assertTrue(Prefs.shareEnabled)
        assertEquals(Lang.t("chk.noconn"), check())
    }
}
