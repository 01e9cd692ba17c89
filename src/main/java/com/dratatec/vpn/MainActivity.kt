/*
 * Builds the app's entry screen: at creation it restores saved settings and state, schedules the
 * periodic notice check, asks for the notification permission on Android 13 and later, and then
 * sets the Compose UI whose connect and disconnect callbacks drive the VPN service. Connecting
 * first asks VpnService for a consent screen and starts the service only once consent exists. The
 * Shake listener runs only while the activity is resumed.
 */
package com.dratatec.vpn

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.Modifier

class MainActivity : ComponentActivity() {

    /**
     * Registered as a field initializer so the launcher exists before the activity starts; a
     * declined or cancelled consent simply leaves the tunnel off.
     */
    private val vpnPermission: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) startVpn()
        }

    override fun onResume() { super.onResume(); Shake.start(this) }
    override fun onPause() { Shake.stop(); super.onPause() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Lang.load(this)
        // Prefs must be loaded before the next line reads the saved region.
        Prefs.load(this)
        // runCatching keeps a failing region restore from aborting onCreate.
        runCatching { Core.setRegionMode(Prefs.region()) }  // вернуть последний регион-режим
        // Saved state for the screen, then the periodic news check.
        Profiles.load(this)
        Planner.load(this)
        Notices.load(this)
        Sub.loadCached(this)
        Assistant.load(this)
        NoticeCheck.schedule(this)
        // Android 13+: спросить разрешение на показ уведомлений.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
        ) {
            runCatching {
                requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 77)
            }
        }
        setContent {
            MaterialTheme(colorScheme = darkColorScheme(primary = accent, background = bg, surface = panel)) {
                Surface(Modifier.fillMaxSize(), color = bg) {
                    AppRoot(onConnect = { connect() }, onDisconnect = { disconnect() })
                }
            }
        }
    }

    private fun connect() {
        val intent = VpnService.prepare(this)
        // prepare returns null when consent was already granted, so the service starts at once.
        if (intent != null) vpnPermission.launch(intent) else startVpn()
    }

    private fun startVpn() =
        startForegroundService(Intent(this, MatrixVpnService::class.java).setAction(MatrixVpnService.ACTION_CONNECT))

    private fun disconnect() =
        startService(Intent(this, MatrixVpnService::class.java).setAction(MatrixVpnService.ACTION_DISCONNECT))
}
