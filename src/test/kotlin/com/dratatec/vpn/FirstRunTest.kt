/*
 * Tests the first-run questions and the server notice. The first test answers about, region, tone
 * and name in order, then relaunches to show that nothing is asked again. The second test points
 * matrix.stub.data at a temporary folder holding notice.json and checks that the notice shows once
 * and posts one notification.
 */
package com.dratatec.vpn

import android.app.Application
import android.app.NotificationManager
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val main = MainStarts()

    @Test
    fun firstRunAsksAboutRegionToneAndName() {
        // the owner's name is guessed from the device name
        Settings.Global.putString(ApplicationProvider.getApplicationContext<Application>().contentResolver, "device_name", "Sergey's phone")
        main.start()
        assertEquals("Sergey", Prefs.userName)
        rule.onNodeWithText(Lang.t("about.start")).performClick()
        rule.onNodeWithText(Lang.t("region.ru")).performClick()
        assertEquals("ru", Prefs.region())
        // "harsh" needs the 18+ answer; "no" leaves the tone unchosen
        rule.onNodeWithText(Lang.t("ai.tone.harsh")).performClick()
        rule.onNodeWithText(Lang.t("ai.18.no")).performClick()
        assertFalse(Prefs.aiToneChosen)
        rule.onNodeWithText(Lang.t("ai.tone.harsh")).performClick()
        rule.onNodeWithText(Lang.t("ai.disclaimer")).assertExists()
        rule.onNodeWithText(Lang.t("ai.18.yes")).performClick()
        assertEquals("harsh", Prefs.aiTone)
        rule.onNodeWithText(Lang.t("name.title")).assertExists()
        // The saved name is trimmed and cut to 16 characters, which drops the rest after the
        // "Mariy" part.
        rule.onNode(hasSetTextAction()).performTextReplacement("  Aleksandra-Mariya Long  ")
        rule.onNodeWithText(Lang.t("prof.save")).performClick()
        assertEquals("Aleksandra-Mariy", Prefs.userName)
        rule.onNodeWithText(Lang.t("name.title")).assertDoesNotExist()
        // the answers are kept: a new start asks nothing
        main.start()
        rule.onNodeWithText(Lang.t("about.start")).assertDoesNotExist()
        rule.onNodeWithText(Lang.t("region.ask")).assertDoesNotExist()
    }

    @Test
    fun serverNoticeShowsOnceUntilDismissed() {
        // The property is restored or cleared in finally, so later tests read their usual data
        // folder.
        val data = Files.createTempDirectory("stub-data").toFile()
        File(data, "notice.json").writeText("""{"id":7,"title":"News","text":"New servers are up"}""")
        val before = System.setProperty("matrix.stub.data", data.path)
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            firstRunAnswered().commit()
            main.start()
            rule.waitUntil(5000) { Notices.current != null }
            // The notice only becomes visible after the clock is advanced 1500 ms.
            rule.mainClock.advanceTimeBy(1500)
            rule.onNodeWithText("New servers are up").assertExists()
            // the same notice from the next refresh posts nothing new
            Sub.refresh(app)
            val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
            assertEquals(1, nm.allNotifications.size)
            rule.onNodeWithText(Lang.t("notice.ok")).performClick()
            rule.onNodeWithText("New servers are up").assertDoesNotExist()
            // After dismissal, a refresh leaves no current notice, and the notification count
            // stays at one.
            Sub.refresh(app)
            assertEquals(null, Notices.current)
            assertEquals(1, nm.allNotifications.size)
        } finally {
            if (before != null) System.setProperty("matrix.stub.data", before) else System.clearProperty("matrix.stub.data")
        }
    }
}
