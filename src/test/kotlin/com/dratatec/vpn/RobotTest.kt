/*
 * Checks RobotActivity's statistics screen and its letter form under Robolectric. A rule chain
 * clears VpnLog and writes stored counters into the matrix shared preferences before the compose
 * rule starts the activity, so the first draw already shows them. Letters go to the core stub,
 * which appends them to letters.txt in the folder named by the matrix.stub.data property. The
 * tests compare that file before and after a send, and look in VpnLog for the line that reports a
 * sent letter.
 */
package com.dratatec.vpn

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.io.File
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
class RobotTest {
    val rule = createAndroidComposeRule<RobotActivity>()

    // Stored counts go in before RobotActivity starts (first day 9.5 days ago, last seen yesterday); the log starts empty.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            VpnLog.clear()
            val now = System.currentTimeMillis()
            // rb_lastday holds a day index (epoch milliseconds divided by 86,400,000), so
            // subtracting one gives yesterday. commit() writes synchronously, so the values are in
            // place before the activity reads them.
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("matrix", Context.MODE_PRIVATE)
                .edit().putLong("rb_first", now - 9 * 86400000L - 43200000L).putInt("rb_connects", 41)
                .putLong("rb_minutes", 750).putInt("rb_detours", 13).putInt("rb_storms", 40).putInt("rb_nights", 6)
                .putInt("rb_streak", 3).putLong("rb_lastday", now / 86400000L - 1).commit()
        }
    }).around(rule)

    /**
     * A getter, so it follows matrix.stub.data at each read, including after letterReachesTheCore
     * changes the property and restores it.
     */
    private val letters get() = File(System.getProperty("matrix.stub.data"), "letters.txt")

    @Test
    fun showsStoredCounts() {
        // xp = 10 days*20 + 41*3 + 750/30 + 13*5 + 6*8 = 461: level 2 (200..499), 39 to the next.
        for (t in listOf(Lang.t("rb.rank.2"), Lang.t("rb.level") + " 2", "461 / 500", "39 " + Lang.t("rb.next"),
                "10", "41", "12 " + Lang.t("unit.hour"), "13", "6", "4", Lang.t("rb.medals.got") + " 4 / 10"))
            // 12 hours comes from 750 minutes divided by 60 with the half dropped (12.5 shown as
            // 12).
            rule.onNodeWithText(t).assertExists()
    }

    @Test
    fun blankLetterIsNotSent() {
        // This is null when no letter file exists yet, so a file that is still missing after the
        // tap also compares equal.
        val before = letters.takeIf { it.exists() }?.readText()
        // The input is only spaces, so the send must be refused with the rb.empty message and
        // nothing written.
        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput("   ")
        rule.onNodeWithText(Lang.t("rb.send")).performScrollTo().performClick()
        rule.onNodeWithText(Lang.t("rb.empty")).assertExists()
        // Gives the tap's work time to settle before the file is compared.
        rule.waitForIdle()
        assertEquals(before, letters.takeIf { it.exists() }?.readText())
        assertFalse(VpnLog.lines.any { it.endsWith("письмо помощнику отправлено") })
    }

    @Test
    fun letterReachesTheCore() {
        val before = letters.takeIf { it.exists() }?.readText() ?: ""
        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput("Нужен виджет на экран")
        // A data folder under a plain file can't be written: the stand-in throws as with no connection.
        val dataDir = System.getProperty("matrix.stub.data")
        // createTempFile makes a regular file, so no data folder can be created beneath it and the
        // stub's write fails. The finally block restores the property so later sends use the real
        // folder.
        val plain = File.createTempFile("robot", "")
        System.setProperty("matrix.stub.data", plain.path + "/x")
        try { send("rb.fail") } finally { System.setProperty("matrix.stub.data", dataDir); plain.delete() }
        assertFalse(VpnLog.lines.any { it.endsWith("письмо помощнику отправлено") })
        // The text stays after a failure, so a second tap sends it.
        send("rb.sent")
        val dev = Profiles.deviceId(ApplicationProvider.getApplicationContext())
        // The stub appends a '# device' line and then the text, each ending in a newline, so the
        // file must grow by exactly this much.
        assertEquals(before + "# $dev\nНужен виджет на экран\n", letters.readText())
        assertTrue(VpnLog.lines.any { it.endsWith("письмо помощнику отправлено") })
    }

    private fun send(answer: String) {
        rule.onNodeWithText(Lang.t("rb.send")).performScrollTo().performClick()
        // Waits up to 5 s for the answer text, either rb.fail or rb.sent, before returning.
        rule.waitUntil(5000) { rule.onAllNodesWithText(Lang.t(answer)).fetchSemanticsNodes().isNotEmpty() }
    }
}
