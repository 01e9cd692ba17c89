/*
 * Tests the logs and more tabs after the first-run answers have been saved. It covers translated
 * log lines and clearing them, a bypass country changing the direct list, switching language,
 * downloading an update to install, and the TV network check without a subscription. Tests that
 * need server data point matrix.stub.data at a temporary folder and restore it afterwards.
 */
package com.dratatec.vpn

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/** Logs and more tabs (first-run questions answered beforehand). */
@RunWith(RobolectricTestRunner::class)
class MoreTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val main = MainStarts()

    private fun start(lang: String = "en") {
        firstRunAnswered().putString("lang", lang).commit()
        main.start()
    }

    @Test
    fun logShowsCoreLinesInEnglishAndClears() {
        start()
        VpnLog.clear()
        VpnLog.add("✓ туннель поднят")
        rule.onNodeWithText(Lang.t("tab.logs")).performClick()
        // A core line is shown translated, after an hh:mm:ss time and two spaces.
        val shown = rule.onNodeWithText(Lang.t("lg.up"), substring = true).fetchSemanticsNode()
            .config[SemanticsProperties.Text].first().text
        assertTrue(shown, Regex("\\d\\d:\\d\\d:\\d\\d  ✓ tunnel is up").matches(shown))
        rule.onNodeWithText(Lang.t("logs.clear")).performClick()
        rule.onNodeWithText(Lang.t("logs.empty")).assertExists()
    }

    @Test
    fun bypassCountryChangesTheNextConfigsDirectList() {
        start()
        rule.onNodeWithText(Lang.t("tab.more")).performClick()
        // directSuffixesJson is a private top-level function, so it is reached through its file
        // class and invoked with a null receiver.
        val direct = Class.forName("com.dratatec.vpn.MatrixVpnServiceKt").getDeclaredMethod("directSuffixesJson")
            .apply { isAccessible = true }
        assertFalse(direct.invoke(null).toString().contains("aparat.com"))
        // the switches in order: auto, then Prefs.COUNTRIES (ru, ir, cn, tm)
        rule.onAllNodes(isToggleable())[2].performScrollTo().performClick()
        // Turning on ir must add ".ir" followed by aparat.com to the next config's direct list.
        assertTrue(direct.invoke(null).toString().contains("\".ir\", \"aparat.com\""))
    }

    @Test
    fun languageSwitchesEveryText() {
        // Starting in Russian and choosing English must replace the tab titles.
        start("ru")
        rule.onNodeWithText("Ещё").performClick()
        rule.onNodeWithText("English").performScrollTo().performClick()
        rule.onNodeWithText("Servers").assertExists()
        rule.onNodeWithText("Серверы").assertDoesNotExist()
    }

    @Test
    fun newerUpdateDownloadsAndAsksToInstall() {
        val data = Files.createTempDirectory("stub-data").toFile()
        // The update is 4096 known bytes at a file URI, and the version 159 is expected to count
        // as newer.
        val apk = File(data, "new.apk").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        File(data, "update.json").writeText("""{"version":159,"apk":"${apk.toURI()}","note":"fixes"}""")
        val before = System.setProperty("matrix.stub.data", data.path)
        try {
            start()
            rule.onNodeWithText(Lang.t("tab.more")).performClick()
            rule.waitUntil(5000) { rule.onAllNodes(hasText(Lang.t("update.available") + " 159")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("fixes").assertExists()
            rule.onNodeWithText(Lang.t("update.btn")).performScrollTo().performClick()
            val app = ApplicationProvider.getApplicationContext<Application>()
            var install: Intent? = null
            // nextStartedActivity removes the intent it returns, so the loop keeps the last
            // non-null one until a view intent appears.
            rule.waitUntil(5000) {
                install = shadowOf(app).nextStartedActivity ?: install
                install?.action == Intent.ACTION_VIEW
            }
            assertEquals(Intent.ACTION_VIEW, install!!.action)
            assertEquals("application/vnd.android.package-archive", install!!.type)
            // The downloaded file in the cache must match the source byte for byte.
            assertArrayEquals(apk.readBytes(), File(app.cacheDir, "update-159.apk").readBytes())
        } finally {
            if (before != null) System.setProperty("matrix.stub.data", before) else System.clearProperty("matrix.stub.data")
        }
    }

    @Test
    fun tvNetworkNeedsSubscription() {
        start()
        rule.onNodeWithText(Lang.t("tab.more")).performClick()
        // With no active subscription, checkTvStatus never asks the core and sets tv.needsub.
        rule.onNodeWithText(Lang.t("tv.allow")).performScrollTo().performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasText(Lang.t("tv.needsub"))).fetchSemanticsNodes().isNotEmpty() }
    }
}
