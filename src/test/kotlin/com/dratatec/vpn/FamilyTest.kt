/*
 * Tests the family feature. The home card shows a translated summary of a visit. Scheduled entries
 * arm only future alarms, and a fired alarm posts its notification. The WebView page loads with
 * the current language.
 */
package com.dratatec.vpn

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FamilyTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val main = MainStarts()
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun homeCardShowsTheSummaryOfAVisit() {
        firstRunAnswered().commit()
        main.start()
        // The card's start prompt shows first, before any summary is saved.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Start a life")).fetchSemanticsNodes().isNotEmpty() }
        // a summary saved in Russian shows in the app's language (en)
        Family.saveSummary(ctx, """{"exists":true,"name":"Миа","stage":"подросток","stage_id":"teen","mood":64,"alive":true,"who":"mia","age":12}""")
        // The name and stage are shown in English, and the age is shown as days.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Mia · teen · 12 d.")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Mood: 64")).assertExists()
        rule.onNode(hasText("Visit")).assertExists()
    }

    @Test
    fun scheduleArmsFutureEntriesAndTheAlarmNotifies() {
        val now = System.currentTimeMillis()
        // Three entries are passed: the one in the past must be dropped, and the two future ones
        // armed.
        Family.schedule(ctx, """[{"at":${now - 1000},"title":"Old","body":"past"},
            {"at":${now + 60_000},"title":"Mia","body":"Misses you. Come by!"},
            {"at":${now + 120_000},"title":"Mia","body":"New age: teen"}]""")
        val am = shadowOf(ctx.getSystemService(AlarmManager::class.java))
        assertEquals(listOf(now + 60_000, now + 120_000), am.scheduledAlarms.map { it.triggerAtMs }.sorted())

        // Firing the earliest alarm and idling the main looper must post exactly one notification,
        // carrying the first future entry's title and body on Family.CHANNEL.
        am.fireAlarm(am.peekNextScheduledAlarm())
        shadowOf(Looper.getMainLooper()).idle()
        val n = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Mia", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Misses you. Come by!", n.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(Family.CHANNEL, n.channelId)
    }

    @Test
    fun activityLoadsThePageInTheCurrentLanguage() {
        Lang.set(ctx, Lang.TM)
        val a = Robolectric.buildActivity(FamilyActivity::class.java).setup().get()
        val web = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // The page URL ends with the language code as a query parameter.
        assertEquals("file:///android_asset/family/index.html?lang=tm", shadowOf(web).lastLoadedUrl)
    }
}
