package com.dratatec.vpn

import androidx.compose.foundation.background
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Вкладки нижней панели по порядку. */
internal val TABS = listOf(
    TabItem("home", "tab.home", "⏻"), TabItem("servers", "tab.servers", "◍"),
    TabItem("share", "tab.share", "⇆"), TabItem("logs", "tab.logs", "≡"), TabItem("more", "tab.more", "⋯"),
)

/** Главный экран: содержимое вкладки, нижняя панель вкладок и диалоги первого запуска. */
@Composable
fun AppRoot(onConnect: () -> Unit, onDisconnect: () -> Unit) {
    val ctx = LocalContext.current
    var tab by rememberSaveable { mutableStateOf("home") }
    // Where the root sits in the window, so touches map to window coordinates for the face.
    val rootWin = remember { mutableStateOf(Offset.Zero) }
    val sub = remember { mutableStateOf(Sub.state) }
    LaunchedEffect(Unit) { serversRefreshLoop(ctx.applicationContext, sub) }
    Box(
        Modifier.fillMaxSize().background(bg)
            .onGloballyPositioned { rootWin.value = it.positionInWindow() }
            .pointerInput(Unit) { awaitPointerEventScope { trackRootPointer(rootWin) } }
    ) {
        Column(Modifier.fillMaxSize().systemBarsPadding()) {
            Box(Modifier.weight(1f).fillMaxWidth()) {
                when (tab) {
                    "home" -> HomeTab(onConnect, onDisconnect)
                    "servers" -> ServersTab(sub)
                    "share" -> ShareTab()
                    "logs" -> LogsTab()
                    else -> MoreTab()
                }
            }
            Row(Modifier.fillMaxWidth().background(panel).padding(vertical = 6.dp)) {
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
    }
}
