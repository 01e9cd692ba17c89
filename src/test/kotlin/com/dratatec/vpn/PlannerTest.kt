/*
 * Drives PlannerActivity through Compose and Robolectric shadows to check alarms, timed notes and
 * memos end to end. Each test taps the UI, then reads Planner's lists and the shadow AlarmManager
 * to see what was stored and what was armed. The clean rule runs before the compose rule because
 * Planner's lists outlive each test and the activity reads them when it starts. Alarms are fired
 * by hand through the shadow, and the main looper is then idled so that what the firing posts has
 * run before the assertions.
 */
package com.dratatec.vpn

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm

@RunWith(RobolectricTestRunner::class)
class PlannerTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read fetches the shadow afresh; scheduledAlarms is read through it after
     * every action to see what is armed at that moment.
     */
    private val am get() = shadowOf(ctx.getSystemService(AlarmManager::class.java))

    // Planner is a process-wide object: empty it before the activity reads it
    @get:Rule(order = 0) val clean = object : ExternalResource() {
        override fun before() {
            Planner.alarms.forEach { Planner.removeAlarm(ctx, it.id) }
            Planner.notes.forEach { Planner.removeNote(ctx, it.id) }
            Planner.memos.forEach { Planner.removeMemo(ctx, it.id) }
        }
    }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<PlannerActivity>()

    /**
     * Both helpers find a node by the translated text of a key and scroll it into view first, so
     * items lower on the screen can still be clicked or typed into.
     */
    private fun click(key: String) = rule.onNodeWithText(Lang.t(key)).performScrollTo().performClick()
    private fun type(key: String, s: String) = rule.onNodeWithText(Lang.t(key)).performScrollTo().performTextInput(s)
    /**
     * fireAlarm delivers the alarm's intent; idling the main looper then runs the work that
     * delivery posted, so notifications and started activities are visible to the next assertion.
     */
    private fun fire(a: ScheduledAlarm) { am.fireAlarm(a); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun alarmForDaysIsArmedSwitchedAndDeleted() {
        rule.onNodeWithText(Lang.t("plan.empty.alarm")).assertExists()
        // Days are toggled by their short names; the assertion below shows that Mo is stored as 1
        // and We as 3.
        rule.onNodeWithText("Mo").performScrollTo().performClick(); rule.onNodeWithText("We").performScrollTo().performClick()
        type("plan.label", "Gym"); click("plan.save")
        val a = Planner.alarms.single()
        assertEquals(setOf(1, 3), a.days)
        // Exactly one alarm must be armed, and its trigger time must equal Planner.nextTime for
        // the saved alarm.
        assertEquals(Planner.nextTime(a), am.scheduledAlarms.single().triggerAtTime)
        rule.onNodeWithText("Mo We").assertExists(); rule.onNodeWithText("Gym").assertExists()
        // The alarm's switch is the only toggleable node here; turning it off must clear the on
        // flag and also leave nothing armed.
        rule.onNode(isToggleable()).performClick()
        assertFalse(Planner.alarms.single().on); assertTrue(am.scheduledAlarms.isEmpty())
        rule.onNodeWithContentDescription(Lang.t("prof.del")).performClick()
        rule.onNodeWithText(Lang.t("plan.empty.alarm")).assertExists()
    }

    @Test
    fun reminderIn10MinutesNotifies() {
        // a full slot table of later notes must not crowd out the soonest one
        repeat(32) { Planner.addNote(ctx, System.currentTimeMillis() + 86_400_000, "later") }
        click("plan.notes"); type("plan.what", "Call mom")
        val t0 = System.currentTimeMillis(); click("plan.in10")
        val n = Planner.notes.single { it.text == "Call mom" }
        // Ten minutes is 600,000 ms; the extra 5,000 ms allows for the time between reading t0 and
        // the click being handled.
        assertTrue(n.at - t0 in 600_000..605_000)
        // The 32 notes set up above are each a day ahead (86,400,000 ms), so the soonest armed
        // alarm must be the new note's, ten minutes out.
        val armed = am.scheduledAlarms.minBy { it.triggerAtTime }
        assertEquals(n.at, armed.triggerAtTime)
        fire(armed)
        val shown = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // android.text is the notification's body text extra, which must carry the note's text.
        assertEquals("Call mom", shown.extras.getString("android.text"))
    }

    @Test
    fun onceAlarmRingsThenSnoozes() {
        // With an empty day set this is treated as a one-shot alarm at 06:30.
        Planner.addAlarm(ctx, 6, 30, emptySet(), "Wake")
        fire(am.scheduledAlarms.single())
        // The shadow application records the started intent instead of launching it, so
        // AlarmActivity is launched from that intent by hand below.
        val started = shadowOf(ctx as android.app.Application).nextStartedActivity
        assertEquals(AlarmActivity::class.java.name, started.component?.className)
        // a one-shot alarm is switched off after it rings
        assertFalse(Planner.alarms.single().on); assertTrue(am.scheduledAlarms.isEmpty())
        ActivityScenario.launch<AlarmActivity>(started)
        rule.onNodeWithText("06:30").assertExists(); rule.onNodeWithText("Wake").assertExists()
        val t0 = System.currentTimeMillis(); rule.onNodeWithText(Lang.t("plan.snooze")).performClick()
        val n = Planner.notes.single()
        // Snoozing adds a note with the alarm's label five minutes (300,000 ms) ahead, and that
        // note becomes the only armed alarm.
        assertEquals("Wake", n.text); assertTrue(n.at - t0 in 300_000..305_000)
        assertEquals(n.at, am.scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun memoAddedAndDeleted() {
        click("plan.memos"); type("plan.new.memo", "Milk"); click("plan.write")
        assertEquals("Milk", Planner.memos.single().text)
        // With a single memo there is exactly one delete button, so finding it by content
        // description is unambiguous.
        rule.onNodeWithContentDescription(Lang.t("prof.del")).performClick()
        rule.onNodeWithText(Lang.t("plan.empty.memo")).assertExists()
        assertTrue(Planner.memos.isEmpty())
    }
}
