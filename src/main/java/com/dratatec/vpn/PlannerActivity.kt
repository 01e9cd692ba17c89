package com.dratatec.vpn

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/** Opens the planner screen on the tab given in the "tab" extra, "alarm" by default. */
class PlannerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both stores are loaded before setContent so the screen's first composition reads saved
        // state.
        Lang.load(this)
        Planner.load(this)
        setContent { PlannerScreen(intent.getStringExtra("tab") ?: "alarm") }
    }
}
