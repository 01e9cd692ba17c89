/*
 * Builds the More tab as one scrolling column of settings sections and links, each reading plain
 * fields from Prefs, Lang, Assistant or MatrixVpnService. One bump counter forces recomposition
 * after those fields change. It is passed to BypassSection and also bumped by the family-panel
 * switch and the tone and name dialogs. UpdateSection checks for an update when first shown and
 * hands its states to UpdateSectionContent. TvSection asks to allow the device's network and shows
 * the result held in its own states. Header, Note and Item are the section title, note text and
 * tappable row used throughout.
 */
package com.dratatec.vpn

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** «Ещё»: мимо VPN, язык, помощник, Семья, обновление, приставка и телевизор, другие экраны. */
@Composable
internal fun MoreTab() {
    val ctx = LocalContext.current
    val bump = remember { mutableStateOf(0) }
    var toneDialog by remember { mutableStateOf(false) }
    var nameDialog by remember { mutableStateOf(false) }
    // Read only when the tab recomposes; this tab has no polling loop, so the status used is the
    // one seen at the last recomposition.
    val connected = MatrixVpnService.status == "подключено"
    Column(Modifier.verticalScroll(rememberScrollState()).padding(vertical = 12.dp)) {
        Header("bypass")
        BypassSection(ctx, bump)
        // The applied note shows only once bump has moved since the tab was composed, and only
        // while connected.
        if (bump.value > 0 && connected) Note(Lang.t("applied"), accent)
        Note(Lang.t("bypass.note"), muted)

        Header("lang")
        // Tapping a language saves it and relocalizes the assistant; the highlight and check mark
        // follow Lang.current.
        for ((code, name, flag) in Lang.ALL) Row(
            Modifier.fillMaxWidth().clickable { Lang.set(ctx, code); Assistant.relocalize() }
                .padding(horizontal = 18.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(flag, fontSize = 18.sp)
            Spacer(Modifier.width(10.dp))
            Text(name, Modifier.weight(1f), color = if (code == Lang.current) accent else textCol, fontSize = 14.sp)
            if (code == Lang.current) Text("✓", color = accent)
        }

        Header("ai.section")
        // Read here so the tone, name and panel rows below recompose when bump changes.
        bump.value
        // An unknown or unset tone falls back to the calm label.
        val tone = Assistant.TONE_LIST.firstOrNull { it.first == Prefs.aiTone }?.second ?: "ai.tone.calm"
        Item(Lang.t("ai.tone"), Lang.t(tone)) { toneDialog = true }
        if (Prefs.aiTone == "harsh") Note(Lang.t("ai.disclaimer"), muted)
        Item(Lang.t("name.title"), Prefs.userName.ifBlank { Lang.t("name.empty") }) { nameDialog = true }
        CountryRow("👪", Lang.t("family.panel"), Prefs.panelEnabled) { Prefs.setPanel(ctx, it); bump.value++ }
        Note(Lang.t("family.panel.hint") + ". " + Lang.t("family.hint"), muted)

        Header("update")
        UpdateSection()

        Header("tv.title")
        TvSection()

        Header("tab.more")
        Item(Lang.t("more.planner"), "") { ctx.startActivity(Intent(ctx, PlannerActivity::class.java)) }
        Item(Lang.t("more.games"), Lang.t("more.games.hint")) { ctx.startActivity(Intent(ctx, FamilyActivity::class.java)) }
        Item(Lang.t("rb.title"), Robot.rank()) { ctx.startActivity(Intent(ctx, RobotActivity::class.java)) }
        Spacer(Modifier.height(12.dp))
        Note(Lang.t("created"), muted)
    }
    // Both dialogs sit outside the scrolling Column; each closes and bumps on any finish, whether
    // saved or cancelled.
    if (toneDialog) ToneDialog { toneDialog = false; bump.value++ }
    if (nameDialog) NameDialog { nameDialog = false; bump.value++ }
}

/** Обновление: проверка при открытии вкладки, скачивание и установка. */
@Composable
private fun UpdateSection() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val upd = remember { mutableStateOf<UpdateInfo?>(null) }
    val busy = remember { mutableStateOf(false) }
    val checking = remember { mutableStateOf(false) }
    val failed = remember { mutableStateOf(false) }
    val checked = remember { mutableStateOf(false) }
    // check raises checking, then runs loadUpdate on IO with the result and flag states.
    // Afterwards, a version newer than BuildConfig.VERSION_CODE triggers the assistant's notice;
    // for example 42 against 41 calls updateAvailable("42").
    val check: () -> Unit = {
        checking.value = true
        scope.launch(Dispatchers.IO) {
            loadUpdate(upd, failed, checked, checking)
            upd.value?.takeIf { it.version > BuildConfig.VERSION_CODE }?.let { Assistant.updateAvailable("${it.version}") }
        }
    }
    // Keyed on Unit, so runCheck is given check once each time the section enters composition.
    LaunchedEffect(Unit) { runCheck(check) }
    UpdateSectionContent(upd, busy, scope, ctx, check, checking, failed, checked)
}

/** Приставка и телевизор: разрешить свою сеть и показать адрес сервера имён. */
@Composable
private fun TvSection() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val key = remember { mutableStateOf("") }
    val available = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val data = remember { mutableStateOf("") }
    // Remembered once and given these same state objects, so each call to status() can update what
    // the when below shows.
    val status = remember { TvStatusCheck(scope, key, available, loading, data) }
    Note(Lang.t("tv.why"), muted)
    Text(
        Lang.t(if (available.value) "tv.again" else "tv.allow"),
        Modifier.clickable(enabled = !loading.value) {
            loading.value = true
            scope.launch(Dispatchers.IO) {
                // Registration with the device id is tried only while the subscription is active,
                // and a failure there is swallowed; status() runs either way.
                if (Sub.activeNow()) runCatching { Core.tvRegister(Profiles.deviceId(ctx)) }
                status()
            }
        }.padding(horizontal = 18.dp, vertical = 10.dp),
        color = accent, fontSize = 14.sp, fontWeight = FontWeight.Bold,
    )
    // Priority: the wait note while loading, then an error key, then the result and the address;
    // with all three empty, nothing is shown.
    when {
        loading.value -> Note(Lang.t("tv.wait"), accent)
        // key holds a Lang key rather than display text, so it is translated here.
        key.value.isNotEmpty() -> Note(Lang.t(key.value), danger)
        data.value.isNotEmpty() -> {
            Note(Lang.t(if (available.value) "tv.ok" else "tv.no"), if (available.value) accent else muted)
            Note("${Lang.t("tv.dns")}: ${data.value}", textCol)
        }
    }
    Note(Lang.t("tv.steps"), muted)
    Note(Lang.t("tv.note"), muted)
}

@Composable
private fun Header(key: String) =
    Text(Lang.t(key), Modifier.padding(start = 18.dp, top = 18.dp, bottom = 6.dp), color = accent,
        fontSize = 12.sp, fontWeight = FontWeight.Bold)

@Composable
private fun Note(text: String, color: androidx.compose.ui.graphics.Color) =
    Text(text, Modifier.padding(horizontal = 18.dp, vertical = 4.dp), color = color, fontSize = 12.sp, lineHeight = 16.sp)

@Composable
private fun Item(title: String, value: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 18.dp, vertical = 10.dp)) {
        Text(title, Modifier.weight(1f), color = textCol, fontSize = 14.sp)
        Text(value, color = muted, fontSize = 13.sp)
    }
}
