/*
 * Shows the first-run questions and server notices as a chain of modal dialogs. FirstRunDialogs
 * shows at most one at a time, picked by the first unmet condition in its when. Answers are stored
 * in Prefs, whose flags are not Compose state, so each handler also bumps a local step counter to
 * force a recomposition and move on to the next dialog. ToneDialog and NameDialog report back
 * through onDone and are also used from MoreTab. Choice draws the tappable options in both the
 * region and tone dialogs.
 */
package com.dratatec.vpn

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Диалоги первого запуска по флагам Prefs, по одному за раз: «о приложении», страна, характер
 * помощника, затем имя. Потом — новость с сервера (Notices.current), пока её не отклонят.
 * tick is read so that a notice that arrived in the background shows within a second.
 */
@Composable
internal fun FirstRunDialogs(tick: Int) {
    val ctx = LocalContext.current
    // Prefs' flags are plain fields: step recomposes this after each answer.
    var step by remember { mutableStateOf(0) }
    var askName by remember { mutableStateOf(false) }
    // Reading both values subscribes this composable to them; the sum itself is thrown away.
    step + tick
    when {
        // With an empty onDismissRequest, back presses and outside taps cannot skip the about and
        // region dialogs.
        !Prefs.aboutRead -> AlertDialog(
            onDismissRequest = {},
            confirmButton = { TextButton({ Prefs.setAboutRead(ctx); step++ }) { Text(Lang.t("about.start")) } },
            title = { Text(Lang.t("about.title")) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    Text(Lang.t("about.body"), fontSize = 14.sp)
                    Text(Lang.t("about.proto"), Modifier.padding(top = 10.dp), color = accent, fontSize = 13.sp)
                }
            },
        )
        !Prefs.regionChosen -> AlertDialog(
            onDismissRequest = {},
            confirmButton = {},
            title = { Text(Lang.t("region.ask")) },
            text = {
                Column {
                    Text(Lang.t("region.hint"), fontSize = 13.sp)
                    // Only two regions are offered. The choice is saved before Core.setRegionMode
                    // is called, and a failure there is swallowed, so the dialog still moves on.
                    for (code in listOf("tm", "ru")) Choice(Lang.t("region.$code"), null) {
                        Prefs.setRegion(ctx, code)
                        runCatching { Core.setRegionMode(code) }
                        step++
                    }
                    Text(Lang.t("region.note"), color = muted, fontSize = 12.sp)
                }
            },
        )
        // askName is set only here, so the name dialog follows only right after the tone step in
        // this composition.
        !Prefs.aiToneChosen -> ToneDialog(dismissable = false) { askName = true; step++ }
        askName -> NameDialog { askName = false }
        // A notice shows only once every setup flag is set and no name dialog is open; after
        // Notices.dismiss, step forces the conditions to be checked again.
        Notices.current != null -> Notices.current?.let { n ->
            AlertDialog(
                onDismissRequest = {},
                confirmButton = { TextButton({ Notices.dismiss(ctx); step++ }) { Text(Lang.t("notice.ok")) } },
                title = { Text(n.title) },
                text = { Text(n.text) },
            )
        }
    }
}

/** Выбор характера помощника; «harsh» — только после подтверждения 18+. */
@Composable
internal fun ToneDialog(dismissable: Boolean = true, onDone: () -> Unit) {
    val ctx = LocalContext.current
    // adult switches the dialog to the 18+ confirmation; declining or dismissing returns to the
    // list without saving anything.
    var adult by remember { mutableStateOf(false) }
    if (adult) {
        AlertDialog(
            onDismissRequest = { adult = false },
            confirmButton = {
                TextButton({ Prefs.setTone(ctx, "harsh"); Assistant.relocalize(); adult = false; onDone() }) {
                    Text(Lang.t("ai.18.yes"))
                }
            },
            dismissButton = { TextButton({ adult = false }) { Text(Lang.t("ai.18.no")) } },
            title = { Text(Lang.t("ai.18.title")) },
            text = {
                Column {
                    Text(Lang.t("ai.18.body"), fontSize = 14.sp)
                    Text(Lang.t("ai.disclaimer"), Modifier.padding(top = 10.dp), color = muted, fontSize = 12.sp)
                }
            },
        )
        // The early return keeps the tone list hidden while the confirmation is open.
        return
    }
    AlertDialog(
        onDismissRequest = { if (dismissable) onDone() },
        confirmButton = {},
        title = { Text(Lang.t("ai.ask")) },
        text = {
            Column {
                Text(Lang.t("ai.ask.hint"), fontSize = 13.sp)
                // Each TONE_LIST entry is a code and a text key; its hint is looked up under the
                // key plus ".hint".
                for ((code, key) in Assistant.TONE_LIST) Choice(Lang.t(key), Lang.t("$key.hint")) {
                    if (code == "harsh") adult = true
                    else { Prefs.setTone(ctx, code); Assistant.relocalize(); onDone() }
                }
            }
        },
    )
}

/** Имя владельца: из Prefs.userName (его угадывает UserName.detect), пустое — без имени. */
@Composable
internal fun NameDialog(onDone: () -> Unit) {
    val ctx = LocalContext.current
    // Prefilled from Prefs.userName on first composition; edits stay local until Save.
    var name by remember { mutableStateOf(Prefs.userName) }
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = { TextButton({ Prefs.setName(ctx, name); onDone() }) { Text(Lang.t("prof.save")) } },
        dismissButton = { TextButton(onDone) { Text(Lang.t("prof.cancel")) } },
        title = { Text(Lang.t("name.title")) },
        text = {
            Column {
                Text(Lang.t("name.hint"), fontSize = 13.sp)
                OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth().padding(top = 10.dp),
                    placeholder = { Text(Lang.t("name.empty")) }, singleLine = true)
            }
        },
    )
}

/** Пункт выбора в диалоге: заголовок и пояснение. */
@Composable
private fun Choice(title: String, hint: String?, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp)) {
        Text(title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        // A null hint, as in the region dialog, leaves only the title.
        if (hint != null) Text(hint, color = muted, fontSize = 12.sp)
    }
}
