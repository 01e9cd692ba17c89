/*
 * Shows the robot's profile from the Robot object: its face and scars, rank, level progress,
 * counters and medals, plus a form that sends a letter through Core. Robot values are read
 * directly during composition, so the screen shows whatever they hold when it is composed. The
 * letter form keeps two states: letter holds the text, and note holds a Lang key for the status
 * line, where an empty key means no message. Sending runs on the IO dispatcher and writes the
 * outcome back into note.
 */
package com.dratatec.vpn

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Золотой облик: год вместе или 9 знаков.
private val gold = Color(0xFFFFC940)

/** Экран робота: лицо, звание, опыт, статистика, знаки и письмо помощнику. */
@Composable
fun RobotScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val letter = remember { mutableStateOf("") }
    val note = remember { mutableStateOf("") }
    val level = Robot.level()
    val xp = Robot.xp()
    val medals = Robot.medals()
    Column(
        Modifier.fillMaxSize().background(bg).verticalScroll(rememberScrollState()).padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.size(160.dp)) {
            val color = if (Robot.golden()) gold else accent
            RobotFace("ok", color, Modifier.fillMaxSize())
            // Шрамы — косые черты через правый глаз, по одной на каждые 20 гроз.
            val scars = Robot.scars()
            if (scars > 0) Canvas(Modifier.fillMaxSize()) {
                val w = size.width
                val h = size.height
                // Each scar is a diagonal from 26% to 50% of the height, shifted right by 8% of
                // the width per index: the first runs from x = 0.60w to 0.68w, the second from
                // 0.68w to 0.76w.
                repeat(scars) { i ->
                    drawLine(danger, Offset(w * (0.60f + i * 0.08f), h * 0.26f),
                        Offset(w * (0.68f + i * 0.08f), h * 0.50f), strokeWidth = w * 0.025f, cap = StrokeCap.Round)
                }
            }
        }
        Text(Lang.t("rb.title"), color = muted, fontSize = 13.sp)
        Spacer(Modifier.height(4.dp))
        Text(Robot.rank(), color = textCol, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(Lang.t("rb.level") + " $level", color = accent, fontSize = 14.sp)
        Spacer(Modifier.height(12.dp))
        // Уровень 9 — последний: дальше только опыт.
        val next = if (level < 9) Robot.nextAt(level) else 0
        if (next > 0) {
            // The bar shows progress within the current level only. For example, if nextAt(0) were
            // 100 and nextAt(1) were 300, a level-1 robot with 200 xp would fill (200 - 100) /
            // (300 - 100), which is half the bar.
            val from = if (level > 0) Robot.nextAt(level - 1) else 0
            LinearProgressIndicator(
                progress = { (xp - from).toFloat() / (next - from) },
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(4.dp)),
                color = accent, trackColor = panelHi,
            )
            Spacer(Modifier.height(6.dp))
        }
        Row(Modifier.fillMaxWidth()) {
            // Below the maximum this reads as current xp over the target, plus the xp still
            // missing; at the maximum only the total is shown, with the max label.
            Text(if (next > 0) "$xp / $next" else "$xp", Modifier.weight(1f), color = textCol, fontSize = 13.sp)
            Text(if (next > 0) "${next - xp} " + Lang.t("rb.next") else Lang.t("rb.max"), color = muted, fontSize = 13.sp)
        }

        Section(Lang.t("rb.stats"), null)
        Stat("rb.days", "${Robot.days()}")
        Stat("rb.connects", "${Robot.connects}")
        // Integer division drops partial hours, so 119 minutes show as 1 hour.
        Stat("rb.hours", "${Robot.minutes / 60} " + Lang.t("unit.hour"))
        Stat("rb.detours", "${Robot.detours}")
        Stat("rb.nights", "${Robot.nights}")
        Stat("rb.streak", "${Robot.streak}")

        // The counter compares Robot.medalsGot() with the size of the list drawn below.
        Section(Lang.t("rb.medals"), Lang.t("rb.medals.got") + " ${Robot.medalsGot()} / ${medals.size}")
        for (m in medals) {
            // Earned medals get a filled star, an accent border and a lighter panel; the others
            // stay muted with a hollow star, and every medal shows its hint text.
            Row(
                Modifier.fillMaxWidth().padding(vertical = 3.dp).clip(RoundedCornerShape(8.dp))
                    .border(1.dp, if (m.got) accent else lineCol, RoundedCornerShape(8.dp))
                    .background(if (m.got) panelHi else panel).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(if (m.got) "★" else "☆", color = if (m.got) accent else muted, fontSize = 18.sp)
                Spacer(Modifier.width(10.dp))
                Column {
                    Text(m.title, color = if (m.got) textCol else muted, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text(m.hint, color = muted, fontSize = 12.sp)
                }
            }
        }

        Section(Lang.t("rb.write"), null)
        // Typing clears note, so an old sent or failed message disappears as soon as the letter is
        // edited.
        OutlinedTextField(
            letter.value, { letter.value = it; note.value = "" },
            Modifier.fillMaxWidth(),
            placeholder = { Text(Lang.t("rb.write.hint"), color = muted, fontSize = 13.sp) },
            minLines = 3,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = textCol, unfocusedTextColor = textCol, cursorColor = accent,
                focusedBorderColor = accent, unfocusedBorderColor = lineCol,
            ),
        )
        Spacer(Modifier.height(10.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // note holds a Lang key; only the sent key is drawn in the accent colour, while the
            // empty-letter and failed keys use the danger colour.
            Text(
                if (note.value.isEmpty()) "" else Lang.t(note.value), Modifier.weight(1f),
                color = if (note.value == "rb.sent") accent else danger, fontSize = 13.sp,
            )
            // The text is captured before launching, so edits made while sending do not change
            // what goes out; only a successful send clears the field, so a failed letter stays for
            // another try.
            Button(
                onClick = {
                    val text = letter.value
                    // Пустое письмо не отправляется.
                    if (text.isBlank()) { note.value = "rb.empty"; return@Button }
                    scope.launch {
                        val ok = withContext(Dispatchers.IO) {
                            // runCatching turns any exception from the device id lookup or the
                            // send into a failure, which shows the fail message instead of
                            // crashing.
                            runCatching { Core.sendLetter(Profiles.deviceId(ctx), text) }.isSuccess
                        }
                        // After withContext returns, a success is logged and the field cleared
                        // before the status key is set.
                        if (ok) { VpnLog.add("письмо помощнику отправлено"); letter.value = "" }
                        note.value = if (ok) "rb.sent" else "rb.fail"
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = bg),
            ) { Text(Lang.t("rb.send")) }
        }
    }
}

@Composable
private fun Section(title: String, extra: String?) {
    Spacer(Modifier.height(22.dp))
    Row(Modifier.fillMaxWidth().padding(bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), color = textCol, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        if (extra != null) Text(extra, color = accent, fontSize = 12.sp)
    }
}

@Composable
private fun Stat(key: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 5.dp)) {
        Text(Lang.t(key), Modifier.weight(1f), color = muted, fontSize = 14.sp)
        Text(value, color = textCol, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}
