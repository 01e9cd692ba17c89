package com.dratatec.vpn

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun firstRunAsksAboutRegionToneAndName() {
        ActivityScenario.launch(MainActivity::class.java)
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
        rule.onNode(hasSetTextAction()).performTextReplacement("  Aleksandra-Mariya Long  ")
        rule.onNodeWithText(Lang.t("prof.save")).performClick()
        assertEquals("Aleksandra-Mariy", Prefs.userName)
        rule.onNodeWithText(Lang.t("name.title")).assertDoesNotExist()
        // the answers are kept: a new start asks nothing
        ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText(Lang.t("about.start")).assertDoesNotExist()
        rule.onNodeWithText(Lang.t("region.ask")).assertDoesNotExist()
    }
}
