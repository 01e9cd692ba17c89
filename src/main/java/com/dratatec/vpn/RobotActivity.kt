/*
 * Shows the robot statistics screen. Language, preferences and robot counters load, which also
 * updates the streak, before RobotScreen is composed.
 */
package com.dratatec.vpn

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

// Экран робота: статистика, звание и медали.
class RobotActivity : ComponentActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Lang.load(this)
        Prefs.load(this)
        Robot.load(this)
        setContent { RobotScreen() }
    }
}
