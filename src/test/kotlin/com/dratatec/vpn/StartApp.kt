/*
 * Launches MainActivity, checks that the label for each entry of TABS is shown, then prints every
 * text on the screen, gathered by walking each root's semantics tree depth-first.
 */
package com.dratatec.vpn

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starts MainActivity under Robolectric and prints the texts of the first screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstScreen() {
        for (t in TABS) rule.onNodeWithText(Lang.t(t.key)).assertExists()
        val texts = rule.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { texts(it) }
        println("MATRIX VPN, first screen:\n" + texts.joinToString("\n") { "  $it" })
    }

    /**
     * Each node's own Text values come before its children's, so the output follows the tree's
     * order.
     */
    private fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
}
