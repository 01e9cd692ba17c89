/*
 * Draws the app-update card: the current version and build stamp, a status line and an action
 * link, both chosen from caller-owned state flags, and a byte progress bar while a download runs.
 * A tap either sets busy and launches installUpdate on an IO coroutine, or calls check(). While
 * busy is set, pollProgress fills two remembered byte counters that feed the percentage, the bar
 * and the size text. The status flags are only read here; busy is the only one this code writes,
 * and only to set it true.
 */
package com.dratatec.vpn

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * upd holds the fetched update info, or null before any result. check starts a new lookup.
 * checking, failed and checked are read only to pick the label text and colour.
 */
@Composable
internal fun UpdateSectionContent(
    upd: MutableState<UpdateInfo?>,
    busy: MutableState<Boolean>,
    scope: CoroutineScope,
    ctx: Context,
    check: () -> Unit,
    checking: MutableState<Boolean>,
    failed: MutableState<Boolean>,
    checked: MutableState<Boolean> )
{
        Column(
            modifier = Modifier.padding(18.dp), ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = Lang.t("update.version") + " " + BuildConfig.VERSION_NAME,
                        modifier = Modifier.weight(1f),
                        color = textCol,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(BuildConfig.BUILD_STAMP, color = muted, fontSize = 11.sp)
                }
                Spacer(Modifier.height(10.dp))
                // Read once per recomposition so that available, the label, the button and the
                // note all see the same snapshot.
                val u = upd.value
                // Обновление доступно, если версия на сервере новее текущей сборки
                val available = u != null && u.version > BuildConfig.VERSION_CODE
                // Remembered so the counters survive recompositions. pollProgress writes them, and
                // they are shown only while isBusy is true.
                val progBytes = remember { mutableStateOf(0L) }
                val totalBytes = remember { mutableStateOf(0L) }
                val isBusy = busy.value
                // Keyed on isBusy, so polling restarts each time busy flips. The loop re-reads
                // busy.value rather than isBusy, so it stops within about 400 ms of busy turning
                // false.
                LaunchedEffect(isBusy) { pollProgress(busy, progBytes, totalBytes) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The first matching branch wins, so a running download hides every other
                    // state. For example, 1,048,576 of 4,194,304 bytes gives 25, since integer
                    // division truncates. While totalBytes is 0 the percent is left out, which
                    // also avoids dividing by zero.
                    val label = when {
                        isBusy -> Lang.t("update.loading") +
                            if (totalBytes.value > 0) "  ${progBytes.value * 100 / totalBytes.value}%"
                            else ""
                        checking.value -> Lang.t("update.checking")
                        failed.value -> Lang.t("update.fail")
                        available -> Lang.t("update.available") + " ${u?.version ?: 0}"
                        checked.value -> Lang.t("update.latest")
                        else -> ""
                    }
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f),
                        color = if (available || isBusy || checking.value) accent else muted,
                        fontSize = 13.sp
                    )
                    // Hidden during a download or a check, so a second tap cannot start a parallel
                    // job.
                    if (!isBusy && !checking.value) {
                        val btn = when {
                            // The install label appears only when an update is available and it
                            // has a non-empty apk. An available update without an apk still shows
                            // the check label.
                            available && (u?.apk?.isNotEmpty() == true) -> "update.btn"
                            else -> "update.check"
                        }
                        Text(
                            text = Lang.t(btn),
                            modifier = Modifier.clickable {
                                if (available) {
                                    val info = u!!
                                    // Со ссылкой — скачивание, иначе новую проверку
                                    if (info.apk.isNotEmpty()) {
                                        // Set before launching so the next recomposition hides
                                        // this link and restarts the keyed progress poller at
                                        // once. installUpdate receives the same busy state.
                                        busy.value = true
                                        scope.launch(Dispatchers.IO) { installUpdate(ctx, info, busy) }
                                    } else {
                                        check()
                                    }
                                } else {
                                    check()
                                }
                            },
                            color = accent,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                // Прогресс-бар скачивания обновления
                if (isBusy && totalBytes.value > 0) {
                    Spacer(Modifier.height(10.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(panelHi)
                    ) {
                        // The fill fraction is progBytes over totalBytes. For example, 3,000,000
                        // of 6,000,000 bytes gives a half-width bar. coerceIn keeps the width
                        // between empty and full even if the reported progress exceeds the total.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth((progBytes.value.toFloat() / totalBytes.value).coerceIn(0f, 1f))
                                .height(8.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(accent)
                        )
                    }
                    Spacer(Modifier.height(6.dp))
                    // Both counters are formatted by Traffic.bytes and shown in monospace as
                    // downloaded / total.
                    Text(
                        text = "${Traffic.bytes(progBytes.value)} / ${Traffic.bytes(totalBytes.value)}",
                        color = muted, fontSize = 11.sp, fontFamily = FontFamily.Monospace
                    )
                }
                // The note is shown only for an available update with non-blank text. The
                // null-safe check lets the next line read u.note directly.
                if (available && u?.note?.isNotBlank() == true) {
                    Spacer(Modifier.height(6.dp))
                    Text(u.note, color = muted, fontSize = 12.sp, lineHeight = 16.sp)
                }
        }
}
