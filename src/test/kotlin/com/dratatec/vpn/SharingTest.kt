package com.dratatec.vpn

import android.content.Context
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.Socket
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
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("matrix", Context.MODE_PRIVATE)
                .edit().putBoolean("about_read", true).putBoolean("region_chosen", true)
                .putString("ai_tone", "calm").putString("user_name", "Test").commit()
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

    @Test
    fun hotspotSwitchRefusesWhileDisconnected() {
        openShare()
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.onNodeWithText(Lang.t("share.vpnfirst")).assertExists()
        compose.onNodeWithText(Lang.t("share.needvpn")).assertExists()
        assertFalse(Hotspot.isOn())
    }
}
