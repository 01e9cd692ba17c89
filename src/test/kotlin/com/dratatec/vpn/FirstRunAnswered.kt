package com.dratatec.vpn

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource

/** The first-run questions answered beforehand, so a start shows the main screen; the caller commits. */
fun firstRunAnswered(): SharedPreferences.Editor =
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("matrix", Context.MODE_PRIVATE).edit()
        .putBoolean("about_read", true).putBoolean("region_chosen", true).putString("ai_tone", "calm")
        .putString("user_name", "Ann")

/** Starts MainActivity and closes every start after the test, so no composition outlives it. */
class MainStarts : ExternalResource() {
    private val started = mutableListOf<ActivityScenario<MainActivity>>()

    fun start(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { started += it }

    override fun after() = started.forEach { it.close() }
}
