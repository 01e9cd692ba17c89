/*
 * Builds the app's root screen: a tab body chosen by a saved tab id, a bottom bar drawn from TABS,
 * an optional draggable side tab, and the first-run dialogs layered on top. One effect keyed on
 * Unit starts the background work once while the screen stays composed: the assistant greeting, a
 * servers refresh loop, a weather refresh and a one-second tick counter. The tick and the shared
 * sub state are passed down so that children reading plain fields still recompose. FamilyPanel
 * keeps its position in Prefs and copies the stored value back into local state after each drag.
 */
package com.dratatec.vpn

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Вкладки нижней панели по порядку. */
internal val TABS = listOf(
    TabItem("home", "tab.home", "⏻"), TabItem("servers", "tab.servers", "◍"),
    TabItem("share", "tab.share", "⇆"), TabItem("logs", "tab.logs", "≡"), TabItem("more", "tab.more", "⋯"),
)

/** Главный экран: содержимое вкладки, нижняя панель вкладок и диалоги первого запуска. */
@Composable
fun AppRoot(onConnect: () -> Unit, onDisconnect: () -> Unit) {
    val ctx = LocalContext.current
    // rememberSaveable keeps the selected tab id across configuration changes and saved-state
    // restores; it starts on "home".
    var tab by rememberSaveable { mutableStateOf("home") }
    // Where the root sits in the window, so touches map to window coordinates for the face.
    val rootWin = remember { mutableStateOf(Offset.Zero) }
    // Seeded from Sub.state, then passed as the same object to serversRefreshLoop and ServersTab,
    // and keyed on by the effect below.
    val sub = remember { mutableStateOf(Sub.state) }
    // Once a second, for what lives in plain fields: a notice from the background, the side tab.
    var tick by remember { mutableStateOf(0) }
    // Keyed on Unit, so this runs once while AppRoot stays composed; the child launches run
    // alongside the endless tick loop and are cancelled with it.
    LaunchedEffect(Unit) {
        Assistant.greet()
        // The application context is handed to the long-running loop, so it keeps no reference to
        // the activity.
        launch { serversRefreshLoop(ctx.applicationContext, sub) }
        launch { refreshWeather() }
        while (true) { delay(1000); tick++ }
    }
    // A fresh answer from the server: the assistant tells how many days are left.
    LaunchedEffect(sub.value) { sub.value?.takeIf { !it.stale }?.let { Assistant.subscription(Sub.daysNow()) } }
    // rootWin is passed to the tracker as a state object rather than a captured value, so the
    // tracker sees each later position written by onGloballyPositioned.
    Box(
        Modifier.fillMaxSize().background(bg)
            .onGloballyPositioned { rootWin.value = it.positionInWindow() }
            .pointerInput(Unit) { awaitPointerEventScope { trackRootPointer(rootWin) } }
    ) {
        Column(Modifier.fillMaxSize().systemBarsPadding()) {
            // weight(1f) gives the tab body all the height left after the bottom bar.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                // Any id that matches no branch falls through to MoreTab.
                when (tab) {
                    "home" -> HomeTab(onConnect, onDisconnect)
                    "servers" -> ServersTab(sub)
                    "share" -> ShareTab()
                    "logs" -> LogsTab()
                    else -> MoreTab()
                }
            }
            Row(Modifier.fillMaxWidth().background(panel).padding(vertical = 6.dp)) {
                // One equal-width column per TabItem; a tap only changes tab, which switches the
                // body above and is saved.
                for (t in TABS) {
                    val on = t.id == tab
                    Column(
                        Modifier.weight(1f).clickable { tab = t.id }.padding(vertical = 4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icons.Tab(t.id, 22.dp, if (on) accent else muted)
                        Spacer(Modifier.height(3.dp))
                        Text(Lang.t(t.key), color = if (on) accent else muted, fontSize = 11.sp)
                    }
                }
            }
        }
        // Drawn after the Column, so the side tab and the dialogs sit above the content.
        if (Prefs.panelEnabled) FamilyPanel()
        // tick changes every second, so FirstRunDialogs recomposes at least that often.
        FirstRunDialogs(tick)
    }
}

/** Боковой язычок Семьи: тянется вверх-вниз и на другой край, тап открывает FamilyActivity. */
@Composable
private fun FamilyPanel() {
    val ctx = LocalContext.current
    // Position is kept as a fraction of the available height, read from Prefs only on first
    // composition.
    var y by remember { mutableStateOf(Prefs.panelY) }
    var left by remember { mutableStateOf(Prefs.panelLeft) }
    // The constraints give the pixel size used to turn the fraction into an offset and to turn
    // drag deltas back into a fraction.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val h = constraints.maxHeight.toFloat()
        val w = constraints.maxWidth.toFloat()
        // A plain local, not state: it only sums horizontal drag within one gesture and is reset
        // when a drag starts.
        var dx = 0f
        Box(
            Modifier.align(if (left) Alignment.TopStart else Alignment.TopEnd)
                .offset { IntOffset(0, (y * h).roundToInt() - 32.dp.roundToPx()) }
                .size(16.dp, 64.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(accent.copy(alpha = 0.75f))
                .pointerInput(Unit) {
                    // Each delta moves y by d.y / h, clamped to 0.05..0.95; with h = 2000 px, a
                    // 100 px downward drag adds 0.05. The offset centres the 64 dp tab on y by
                    // subtracting 32 dp. On release the side flips only for a sweep over a third
                    // of the width toward the far edge, then the position is saved and y is reread
                    // from Prefs.
                    detectDragGestures(
                        onDragStart = { dx = 0f },
                        onDragEnd = {
                            // Dragged over a third of the width: the tab moves to the other edge.
                            if (dx > w / 3 && left) left = false
                            if (dx < -w / 3 && !left) left = true
                            Prefs.savePanelPos(ctx, y, left)
                            y = Prefs.panelY
                        },
                    ) { _, d -> dx += d.x; y = (y + d.y / h).coerceIn(0.05f, 0.95f) }
                }
                .clickable { ctx.startActivity(Intent(ctx, FamilyActivity::class.java)) }
                .semantics { contentDescription = Lang.t("family.title") },
        )
    }
}
