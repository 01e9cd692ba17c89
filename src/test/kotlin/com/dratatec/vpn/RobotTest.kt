package com.dratatec.vpn

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RobotTest {
    val rule = createAndroidComposeRule<RobotActivity>()

    // Stored counts go in before RobotActivity starts: 9.5 days ago, yesterday last seen.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val now = System.currentTimeMillis()
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("matrix", Context.MODE_PRIVATE)
                .edit().putLong("rb_first", now - 9 * 86400000L - 43200000L).putInt("rb_connects", 41)
                .putLong("rb_minutes", 750).putInt("rb_detours", 13).putInt("rb_storms", 40).putInt("rb_nights", 6)
                .putInt("rb_streak", 3).putLong("rb_lastday", now / 86400000L - 1).commit()
        }
    }).around(rule)

    private val letters get() = File(System.getProperty("matrix.stub.data"), "letters.txt")

    @Test
    fun showsStoredCounts() {
        // xp = 10 days*20 + 41*3 + 750/30 + 13*5 + 6*8 = 461: level 2 (200..499), 39 to the next.
        for (t in listOf(Lang.t("rb.rank.2"), Lang.t("rb.level") + " 2", "461 / 500", "39 " + Lang.t("rb.next"),
                "10", "41", "12 " + Lang.t("unit.hour"), "13", "6", "4", Lang.t("rb.medals.got") + " 4 / 10"))
            rule.onNodeWithText(t).assertExists()
    }

    @Test
    fun blankLetterIsNotSent() {
        val before = letters.takeIf { it.exists() }?.readText()
        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput("   ")
        rule.onNodeWithText(Lang.t("rb.send")).performScrollTo().performClick()
        rule.onNodeWithText(Lang.t("rb.empty")).assertExists()
        rule.waitForIdle()
        assertEquals(before, letters.takeIf { it.exists() }?.readText())
        assertFalse(VpnLog.lines.any { it.endsWith("письмо помощнику отправлено") })
    }
}
