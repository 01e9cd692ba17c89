/*
 * Draws the home tab and maps the VPN service's status text onto the state keys used for labels.
 * HomeTab polls MatrixVpnService and Traffic once a second in one loop that also drives the
 * assistant's timed remarks. Everything shown (button colours, labels, the session panel) is
 * derived from the polled status string through vpnState. The planner and Family panels open their
 * activities on tap, and the Family card is reread on the same one-second clock. Panel and
 * Pair.show are the building blocks for these cards.
 */
package com.dratatec.vpn

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/** Состояние туннеля для текстов state.* / hint.* по строке статуса сервиса. */
internal fun vpnState(status: String): String = when {
    // The connected and disconnected texts must match exactly, while connecting matches by prefix,
    // so any suffix still counts; anything else, including an empty string, becomes error.
    status == "подключено" -> "connected"
    status == "отключено" -> "disconnected"
    status.startsWith("подключаюсь") -> "connecting"
    else -> "error"
}

/** Главная: помощник, кнопка подключения, сессия и трафик, ближайшее из планировщика, Семья. */
@Composable
internal fun HomeTab(onConnect: () -> Unit, onDisconnect: () -> Unit) {
    val ctx = LocalContext.current
    // The service's status is a plain field, so the tab polls it once a second while shown.
    var status by remember { mutableStateOf(MatrixVpnService.status) }
    // Zero until the first poll while connected; it is only displayed while connected.
    var snap by remember { mutableStateOf(Traffic.Snapshot(0, 0, 0, 0)) }
    var now by remember { mutableStateOf(System.currentTimeMillis()) }
    LaunchedEffect(Unit) {
        // n counts loop passes, one per second while the tab is shown, and starts again from 0
        // each time the tab re-enters composition.
        var n = 0L
        while (true) {
            status = MatrixVpnService.status
            now = System.currentTimeMillis()
            // Traffic is sampled only while connected.
            if (status == "подключено") snap = Traffic.snapshot()
            Assistant.tick()
            Assistant.familyMaybe()
            // Every 20 minutes online the assistant remarks on the session length.
            val since = MatrixVpnService.connectedAt
            // n is incremented before the test, so the first remark comes on the 1200th pass; a
            // connectedAt of 0 or less skips it. Minutes come from integer division: 1,270,000 ms
            // gives 21.
            if (++n % 1200 == 0L && since > 0) Assistant.idle((now - since) / 60_000)
            delay(1000)
        }
    }
    val state = vpnState(status)
    // Connecting counts as on, so during a connect attempt the big button calls onDisconnect and
    // its ring is accent; the error state counts as off, so a tap calls onConnect.
    val on = state == "connected" || state == "connecting"
    Column(
        Modifier.verticalScroll(rememberScrollState()).padding(18.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            RobotFace(Assistant.mood, accent, Modifier.size(84.dp).clickable { Assistant.poke() })
            Spacer(Modifier.width(12.dp))
            Text(Assistant.line, Modifier.weight(1f), color = textCol, fontSize = 14.sp, lineHeight = 19.sp)
        }
        Spacer(Modifier.height(24.dp))
        Box(
            Modifier.size(150.dp).clip(CircleShape).background(if (on) panelHi else panel)
                .border(3.dp, if (state == "error") danger else if (on) accent else lineCol, CircleShape)
                .clickable { if (on) onDisconnect() else onConnect() },
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icons.Power(56.dp, if (on) accent else muted, 5.dp)
                Spacer(Modifier.height(8.dp))
                Text(Lang.t(if (on) "btn.disconnect" else "btn.connect"), color = if (on) accent else textCol,
                    fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(Modifier.height(16.dp))
        Text(Lang.t("state.$state"), color = if (state == "error") danger else if (on) accent else textCol,
            fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(Lang.t("hint.$state"), color = muted, fontSize = 13.sp)
        if (state == "connected") {
            Spacer(Modifier.height(18.dp))
            Panel {
                Text(Lang.t("session"), color = muted, fontSize = 12.sp)
                // Clamped at 0, so a connectedAt later than now shows 00:00:00 rather than
                // negative time.
                val secs = ((now - MatrixVpnService.connectedAt) / 1000).coerceAtLeast(0)
                // Example: secs = 3725 gives 01:02:05; hours are not wrapped, so 100 hours show as
                // 100.
                Pair(Lang.t("session.time"), "%02d:%02d:%02d".format(secs / 3600, secs / 60 % 60, secs % 60)).show()
                Pair(Lang.t("traffic.down"), Traffic.speed(snap.downSpeed)).show()
                Pair(Lang.t("traffic.up"), Traffic.speed(snap.upSpeed)).show()
                Pair(Lang.t("session.down"), Traffic.bytes(snap.down)).show()
                Pair(Lang.t("session.up"), Traffic.bytes(snap.up)).show()
            }
        }
        Spacer(Modifier.height(18.dp))
        Panel(Modifier.clickable { ctx.startActivity(Intent(ctx, PlannerActivity::class.java)) }) {
            Text(Lang.t("more.planner"), color = muted, fontSize = 12.sp)
            // A blank result from Planner.next falls back to the no-plan text.
            Text(Planner.next().ifBlank { Lang.t("plan.none") }, color = textCol, fontSize = 15.sp)
        }
        Spacer(Modifier.height(10.dp))
        // Re-read each second with the poll above, so a visit's saved summary shows on return.
        val card = remember(now / 1000) { Family.card(ctx) }
        Panel(Modifier.clickable { ctx.startActivity(Intent(ctx, FamilyActivity::class.java)) }) {
            Text(Lang.t("family.title"), color = muted, fontSize = 12.sp)
            // A null card and a card whose exists is false both fall through to the start prompt.
            if (card != null && card.exists) {
                Text("${Family.nameOf(card)} · ${Family.stageOf(card)} · ${card.days} ${Lang.t("fam.days")}",
                    color = textCol, fontSize = 15.sp)
                Text("${Lang.t("family.mood")}: ${card.mood}", color = muted, fontSize = 12.sp)
                Text(Lang.t("family.visit"), color = accent, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            } else {
                Text(Lang.t("family.empty"), color = textCol, fontSize = 13.sp)
                Text(Lang.t("family.start"), color = accent, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** Панель в цветах приложения. */
@Composable
internal fun Panel(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(panel).then(modifier)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) { content() }
}

/** Строка «подпись — значение». */
@Composable
private fun Pair<String, String>.show() {
    Row(Modifier.fillMaxWidth()) {
        Text(first, Modifier.weight(1f), color = muted, fontSize = 13.sp)
        // Monospace gives every digit the same width, so values that change each second keep the
        // same width.
        Text(second, color = textCol, fontSize = 13.sp, fontFamily = FontFamily.Monospace)
    }
}
