/*
 * Shows the VPN log as a scrolling monospace list, with header actions to send the logs to support
 * off the main thread and to clear them. The list is read directly from VpnLog.lines, and each
 * line passes through LogText.show before it is displayed. An effect keyed on the line count
 * scrolls to the last item whenever that count changes.
 */
package com.dratatec.vpn

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Журнал: строки VpnLog на языке интерфейса, новые внизу; очистка и отправка в поддержку. */
@Composable
internal fun LogsTab() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val lines = VpnLog.lines
    val list = rememberLazyListState()
    // The newest line stays in view.
    LaunchedEffect(lines.size) { if (lines.isNotEmpty()) list.scrollToItem(lines.size - 1) }
    Column(Modifier.fillMaxSize().padding(14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(Lang.t("tab.logs"), Modifier.weight(1f), color = textCol, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // sendLogs runs on Dispatchers.IO in the composable's scope, so it is cancelled if the
            // tab leaves composition.
            Text(Lang.t("sub.support"), Modifier.clickable { scope.launch(Dispatchers.IO) { sendLogs(ctx) } }
                .padding(8.dp), color = accent, fontSize = 13.sp)
            Text(Lang.t("logs.clear"), Modifier.clickable { VpnLog.clear() }.padding(8.dp), color = accent, fontSize = 13.sp)
        }
        if (lines.isEmpty()) Text(Lang.t("logs.empty"), Modifier.padding(top = 12.dp), color = muted, fontSize = 13.sp)
        else LazyColumn(Modifier.fillMaxSize(), state = list) {
            // toList hands items a copy of the lines taken at this recomposition.
            items(lines.toList()) {
                Text(LogText.show(it), color = textCol, fontSize = 11.sp, fontFamily = FontFamily.Monospace, lineHeight = 15.sp)
            }
        }
    }
}
