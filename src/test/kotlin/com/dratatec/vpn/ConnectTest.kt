/*
 * Drives a full connect and disconnect through the UI. A button press makes MainActivity send a
 * service intent, which Robolectric records. The test then builds MatrixVpnService from that
 * intent and delivers commands by hand, waiting for the home screen to show the new state.
 * MainStarts closes every launched activity after each test.
 */
package com.dratatec.vpn

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Connect and disconnect: home button, the system's consent, the service and runTunnel. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val main = MainStarts()
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Preferences are committed before launch so the main screen appears. The log is cleared after
     * launch so only lines from the connect are checked.
     */
    private fun start() {
        firstRunAnswered().putString("lang", "en").commit()
        scenario = main.start()
        VpnLog.clear()
    }

    /** Presses the home button and hands on the command MainActivity sent to the service. */
    private fun press(button: String, consent: Boolean = false): Intent {
        rule.onNodeWithText(Lang.t(button)).performClick()
        rule.waitForIdle()
        if (consent) scenario.onActivity {
            val ask = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(ask.intent, Activity.RESULT_OK, Intent())
        }
        return shadowOf(app).nextStartedService
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun logged(part: String) = VpnLog.lines.any { it.contains(part) }

    @Test
    fun ownProfileConnectsAndDisconnects() {
        start()
        // A profile with two server links is added, which is why the log must report two servers.
        Profiles.add(app, "Мой", "vless://11111111-2222-3333-4444-555555555555@a.example:443?security=tls#A\n" +
            "trojan://secret@b.example:443#B")
        val connects = Robot.connects
        val connect = press("btn.connect", consent = true)
        assertEquals(MatrixVpnService.ACTION_CONNECT, connect.action)
        val svc: ServiceController<MatrixVpnService> = Robolectric.buildService(MatrixVpnService::class.java, connect).create()
        // A second command while the first is still starting is skipped.
        synchronized(svc.get().gate) { svc.startCommand(0, 1); svc.startCommand(0, 2) }
        assertTrue(logged("туннель уже поднимается — повторную команду пропускаю"))
        waitFor(Lang.t("state.connected"))
        rule.onNodeWithText(Lang.t("session.time")).assertExists()
        assertEquals("подключено", MatrixVpnService.status)
        // After connecting, the start time is set, the box exists and busy is cleared.
        assertTrue(MatrixVpnService.connectedAt > 0 && svc.get().box != null && !svc.get().busy)
        for (line in listOf("— подключение начато —", "конфиг собран: серверов 2", "✓ туннель поднят")) assertTrue(line, logged(line))
        // Exactly one connect is counted, despite the duplicate command.
        assertEquals(connects + 1, Robot.connects)

        val disconnect = press("btn.disconnect")
        assertEquals(MatrixVpnService.ACTION_DISCONNECT, disconnect.action)
        // The disconnect intent goes straight to onStartCommand. Afterwards, both box and tun must
        // be null.
        svc.get().onStartCommand(disconnect, 0, 3)
        waitFor(Lang.t("state.disconnected"))
        assertEquals("отключено", MatrixVpnService.status)
        assertTrue(logged("✕ соединение закрыто"))
        assertNull(svc.get().box)
        assertNull(svc.get().tun)
    }

    @Test
    fun builtInProfileWithoutSubscriptionEndsInError() {
        // The log file is deleted first, so the wait at the end sees only this run's upload.
        val sent = File(System.getProperty("matrix.stub.data"), "log.txt")
        sent.delete()
        start()
        // No profile is added, so the built-in profile is used without a subscription.
        val svc = Robolectric.buildService(MatrixVpnService::class.java, press("btn.connect", consent = true)).create()
        svc.startCommand(0, 1)
        waitFor(Lang.t("state.error"))
        assertTrue(MatrixVpnService.status.startsWith("ошибка"))
        // The control channel is asked first; its stand-in refuses.
        assertTrue(logged("✗ ОШИБКА: контрольный канал не ответил"))
        assertTrue(svc.get().box == null && svc.get().tun == null && !svc.get().busy)
        val nm = app.getSystemService(NotificationManager::class.java)
        // The error text appears on notification id 1.
        assertEquals(Lang.t("svc.error"), shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT))
        // The log goes to the maker's server (the stand-in's data folder).
        rule.waitUntil(5_000) { sent.exists() && sent.readText().contains("✗ ОШИБКА") }
    }
}
