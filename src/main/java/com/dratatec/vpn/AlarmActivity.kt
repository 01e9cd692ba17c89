/*
 * Shows an alarm over the lock screen, turns the screen on, and starts sound and vibration as soon
 * as the activity is created. The hour, minute and label come from intent extras. The ring and
 * vibro fields hold the running sound and vibration. stopAll ends both and finishes the activity,
 * snooze reschedules before calling stopAll, and onDestroy stops both again if the activity closes
 * another way.
 */
package com.dratatec.vpn

import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Full-screen alarm over the lock screen, with sound and vibration until silenced. */
class AlarmActivity : ComponentActivity() {

    /**
     * Stays null if no ringtone could be resolved or the lookup threw; every later use goes
     * through a safe call.
     */
    private var ring: android.media.Ringtone? = null
    private var vibro: android.os.Vibrator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 27 and above use the activity setters. Older versions use window flags, and only
        // that path also adds FLAG_KEEP_SCREEN_ON.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Loaded before the Lang.t calls in the buttons below read their strings.
        Lang.load(this)
        val label = intent.getStringExtra("label") ?: ""
        // Missing extras default to 0, so the display is "00:00". For example, h=7 and m=5 give
        // "07:05".
        val timeStr = "%02d:%02d".format(intent.getIntExtra("h", 0), intent.getIntExtra("m", 0))
        // Playback starts before the UI is composed, so the alarm sounds even while the content is
        // still being set up.
        startSound()
        setContent {
            Box(
                Modifier.fillMaxSize().background(Color(0xFF141018)).padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Icon(Icons.Default.Alarm, null, Modifier.size(64.dp), tint = MaterialTheme.colorScheme.primary)
                    Text(
                        timeStr,
                        color = Color.White,
                        style = MaterialTheme.typography.displaySmall
                    )
                    // A blank or missing label shows no second line.
                    if (label.isNotBlank()) {
                        Text(
                            label,
                            color = Color(0xFFE8E6EF),
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    Button(onClick = { stopAll() }, modifier = Modifier.padding(top = 16.dp)) {
                        Icon(Icons.Default.NotificationsOff, null)
                        Spacer(Modifier.width(8.dp))
                        Text(Lang.t("plan.off"))
                    }
                    OutlinedButton(onClick = { snooze() }) {
                        Icon(Icons.Default.Repeat, null)
                        Spacer(Modifier.width(8.dp))
                        Text(Lang.t("plan.snooze"))
                    }
                }
            }
        }
    }

    private fun startSound() {
        // Each block is wrapped separately, so a failing ringtone neither stops the vibration nor
        // crashes the activity.
        runCatching {
            // Falls back to the default notification sound when no default alarm sound is set.
            val uri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            ring = RingtoneManager.getRingtone(this, uri)?.apply {
                audioAttributes = android.media.AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_ALARM)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
                play()
            }
        }
        runCatching {
            vibro = getSystemService(android.os.Vibrator::class.java)
            // Waits 0 ms, vibrates 600 ms, then pauses 700 ms. A repeat index of 0 loops this
            // whole 1.3 s cycle until cancel() is called.
            val pattern = longArrayOf(0, 600, 700)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibro?.vibrate(VibrationEffect.createWaveform(pattern, 0))
            else @Suppress("DEPRECATION") vibro?.vibrate(pattern, 0)
        }
    }

    /**
     * Shared by the Off button and snooze. It stops the sound and vibration before closing the
     * activity.
     */
    private fun stopAll() {
        runCatching { ring?.stop() }
        runCatching { vibro?.cancel() }
        finish()
    }

    /** Snoozes the alarm for 5 minutes by rescheduling it as a one-off note. */
    private fun snooze() {
        Planner.load(this)
        // 300_000 ms is 5 minutes from now.
        val at = System.currentTimeMillis() + 300_000
        // A blank label is replaced with the generic alarm string, so the snoozed note always has
        // text.
        val text = intent.getStringExtra("label")?.takeIf { it.isNotBlank() } ?: Lang.t("plan.alarm")
        Planner.addNote(this, at, text)
        stopAll()
    }

    override fun onDestroy() {
        // Repeats the cleanup for exits that bypass stopAll. Each call is wrapped so one failure
        // cannot skip the other or super.onDestroy.
        runCatching { ring?.stop() }; runCatching { vibro?.cancel() }
        super.onDestroy()
    }
}
