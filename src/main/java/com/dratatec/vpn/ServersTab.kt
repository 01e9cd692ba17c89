/*
 * Builds the servers tab: the list of VPN profiles with bridge switches, the subscription block
 * with purchase and check actions, and the region choice. Profiles, Prefs and Sub hold the data,
 * which is not observed here, so the actions in this tab that change them also increment bump,
 * which the function reads to recompose. Local states drive three dialogs (add a profile, confirm
 * a delete, buy bridge traffic), which are drawn after the main column. A set of flags tracks a
 * purchase in progress, while the subscription state itself belongs to the caller through sub,
 * which the check button refreshes.
 */
package com.dratatec.vpn

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Вкладка «Серверы»: профили, подписка MATRIX и страна. */
@Composable
internal fun ServersTab(sub: MutableState<Sub.State?>) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // read bump so the tab recomposes after a change in Profiles or Prefs
    val bump = remember { mutableStateOf(0) }
    // Once any profile is selected, changed, added or removed, this stays true for the rest of the
    // tab's life.
    val changed = remember { mutableStateOf(false) }
    val adding = remember { mutableStateOf(false) }
    // The profile awaiting delete confirmation; while it is non-null, the confirm dialog is shown.
    val deleting = remember { mutableStateOf<Profiles.Profile?>(null) }
    val bridgeOpen = remember { mutableStateOf(false) }
    // Payment method key for subscriptions, starting at sbp; the bridge dialog keeps its own copy.
    val method = remember { mutableStateOf("sbp") }
    // busy, error and opened describe a subscription purchase: busy disables the month rows, error
    // shows the fail text, and opened shows the wait hint once busy is false.
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf(false) }
    val opened = remember { mutableStateOf(false) }
    // True only after a check that moved the subscription from inactive to active.
    val paidOk = remember { mutableStateOf(false) }
    bump.value
    val st = sub.value
    // Read once per composition; the locked notice, the status line and the remaining-time lines
    // below all use this value.
    val active = Sub.activeNow()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Title(Lang.t("srv.list"))
        for (p in Profiles.getList()) {
            val on = p.id == Profiles.getActiveId()
            // Tapping anywhere on a card makes that profile active, marks the tab as changed and
            // recomposes.
            Column(
                Modifier.fillMaxWidth().padding(bottom = 8.dp).clip(RoundedCornerShape(10.dp))
                    .border(1.dp, if (on) accent else lineCol, RoundedCornerShape(10.dp))
                    .background(if (on) panelHi else panel)
                    .clickable { Profiles.setActive(ctx, p.id); changed.value = true; bump.value++ }
                    .padding(14.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        // The built-in MATRIX profile always shows the name from
                        // Profiles.matrixName() rather than its stored name.
                        Text((if (on) "● " else "○ ") + if (p.isMatrix) Profiles.matrixName() else p.name,
                            color = if (on) accent else textCol, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                        Text(Lang.t(if (p.isMatrix) "prof.matrix" else "prof.own"), color = muted, fontSize = 12.sp)
                    }
                    // Встроенный профиль удалить нельзя.
                    if (!p.isMatrix) TextButton({ deleting.value = p }) { Text(Lang.t("prof.del"), color = danger) }
                }
                // Without an active subscription the built-in profile is marked locked, but the
                // card can still be selected.
                if (p.isMatrix && !active) Text(Lang.t("srv.locked"), color = danger, fontSize = 12.sp)
                if (!p.isMatrix) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(Lang.t("bridge.on"), Modifier.weight(1f), color = textCol, fontSize = 14.sp)
                        // Switching the bridge off is always saved, whatever traffic is left.
                        MSwitch(p.bridge) {
                            // Без остатка трафика тумблер открывает покупку пакета.
                            if (it && Sub.bridgeLeft <= 0) bridgeOpen.value = true
                            else { Profiles.setBridge(ctx, p.id, it); changed.value = true; bump.value++ }
                        }
                    }
                    // Traffic.bytes formats the remaining bridge traffic; zero or less shows the
                    // empty text instead.
                    Text(if (Sub.bridgeLeft > 0) Lang.t("bridge.left") + ": " + Traffic.bytes(Sub.bridgeLeft)
                         else Lang.t("bridge.empty"), color = muted, fontSize = 12.sp)
                    Text(Lang.t("bridge.hint"), color = muted, fontSize = 11.sp, lineHeight = 16.sp)
                }
            }
        }
        // A change reaches the tunnel only on the next connect.
        if (changed.value && MatrixVpnService.status == "подключено")
            // Shown only when the service status equals its connected text and something has
            // changed here.
            Text(Lang.t("applied"), color = accent, fontSize = 12.sp)
        TextButton({ adding.value = true }) { Text("+ " + Lang.t("prof.add"), color = accent) }

        Spacer(Modifier.height(12.dp))
        Title(Lang.t("sub.title"))
        // The status reads paid while Sub.activeNow() is true; otherwise it shows the status text
        // from sub, or a dash before any state has arrived.
        Line(Lang.t("sub.status"), if (active) Lang.t("sub.paid") else st?.status ?: "—", if (active) accent else danger)
        // A paid subscription shows its days left; otherwise the trial hours come from Prefs, with
        // the ended text once they reach zero or less.
        if (active) Line(Lang.t("sub.left"), "${Sub.daysNow()} " + Lang.t("sub.days"), textCol)
        else Prefs.trialHoursLeft().let { h ->
            Line(Lang.t("sub.trial"), if (h > 0) Lang.t("sub.left") + " $h " + Lang.t("unit.hour") else Lang.t("sub.ended"),
                if (h > 0) textCol else danger)
        }
        Line(Lang.t("sub.id"), Profiles.deviceId(ctx), textCol)
        Spacer(Modifier.height(10.dp))
        Text(Lang.t("sub.buy"), color = textCol, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Text(Lang.t("sub.desc"), color = muted, fontSize = 12.sp, lineHeight = 17.sp)
        Text(Lang.t("sub.pay"), color = muted, fontSize = 12.sp)
        Spacer(Modifier.height(8.dp))
        PayMethodRow(method.value) { method.value = it }
        Spacer(Modifier.height(8.dp))
        // Each row buys that many months, and the count is passed on as a string, e.g. "3".
        for (m in listOf(1, 3, 6, 12)) {
            Text(
                "$m " + Lang.t(if (m == 1) "sub.month" else "sub.months"),
                Modifier.fillMaxWidth().padding(bottom = 6.dp).clip(RoundedCornerShape(10.dp))
                    .border(1.dp, lineCol, RoundedCornerShape(10.dp))
                    .clickable(enabled = !busy.value) {
                        // busy goes true at once, which disables every month row on the next
                        // recomposition; error is cleared so a previous failure message
                        // disappears.
                        busy.value = true; error.value = false
                        scope.launch(Dispatchers.IO) {
                            // The purchase object receives this coroutine scope, the method and
                            // the shared flags, and is invoked with the current region from Prefs.
                            SubscriptionPurchase(this, method, error, ctx, "$m", opened, busy)(Prefs.region())
                        }
                    }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                color = textCol, fontSize = 14.sp,
            )
        }
        if (busy.value) Text(Lang.t("sub.creating"), color = accent, fontSize = 12.sp)
        if (opened.value && !busy.value) Text(Lang.t("sub.wait"), color = accent, fontSize = 12.sp, lineHeight = 17.sp)
        if (error.value) Text(Lang.t("sub.fail"), color = danger, fontSize = 12.sp)
        TextButton({
            scope.launch(Dispatchers.IO) {
                // Activity is sampled before and after refreshSub, so paidOk turns true only on a
                // change from inactive to active, not when the subscription was already paid.
                val was = Sub.activeNow()
                refreshSub(ctx)
                // The refreshed Sub.state is copied into the caller's sub, so the status line and
                // anything else that reads sub update.
                sub.value = Sub.state
                paidOk.value = !was && Sub.activeNow()
            }
        }) { Text(Lang.t("sub.check"), color = accent) }
        if (paidOk.value) Text(Lang.t("sub.paid.ok"), color = accent, fontSize = 12.sp)

        Spacer(Modifier.height(12.dp))
        Title(Lang.t("region.title"))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the tm and ru regions are offered; the chip that matches Prefs.region() is
            // shown as selected.
            for (r in listOf("tm", "ru")) Chip(Lang.t("region.$r.s"), r == Prefs.region()) {
                Prefs.setRegion(ctx, r)
                // The choice is saved in Prefs first; a failure from Core.setRegionMode is
                // swallowed, so the saved region still changes.
                runCatching { Core.setRegionMode(r) }
                bump.value++
            }
        }
    }

    if (adding.value) {
        // These states are created inside the if, so each time the dialog opens the name and links
        // start empty.
        val name = remember { mutableStateOf("") }
        val links = remember { mutableStateOf("") }
        // The link count is recomputed only when the links text changes; any Core failure counts
        // as zero, which keeps the save button disabled.
        val found = remember(links.value) { runCatching { Core.linksCount(links.value) }.getOrDefault(0L) }
        AlertDialog(
            onDismissRequest = { adding.value = false },
            title = { Text(Lang.t("prof.add")) },
            text = {
                Column {
                    OutlinedTextField(name.value, { name.value = it }, label = { Text(Lang.t("prof.name")) }, singleLine = true)
                    OutlinedTextField(links.value, { links.value = it }, label = { Text(Lang.t("prof.links")) },
                        placeholder = { Text(Lang.t("prof.paste")) }, minLines = 3)
                    Text(Lang.t("prof.found") + ": $found", color = if (found > 0) accent else muted, fontSize = 12.sp)
                }
            },
            confirmButton = {
                TextButton({ Profiles.add(ctx, name.value, links.value); adding.value = false; changed.value = true; bump.value++ },
                    enabled = found > 0) { Text(Lang.t("prof.save")) }
            },
            dismissButton = { TextButton({ adding.value = false }) { Text(Lang.t("prof.cancel")) } },
        )
    }
    // The delete confirmation names the profile; confirming removes it by id and clears deleting,
    // which closes the dialog.
    deleting.value?.let { p ->
        AlertDialog(
            onDismissRequest = { deleting.value = null },
            title = { Text(Lang.t("prof.del.ask")) },
            text = { Text(p.name) },
            confirmButton = {
                TextButton({ Profiles.remove(ctx, p.id); deleting.value = null; changed.value = true; bump.value++ }) {
                    Text(Lang.t("prof.del"), color = danger)
                }
            },
            dismissButton = { TextButton({ deleting.value = null }) { Text(Lang.t("prof.cancel")) } },
        )
    }
    if (bridgeOpen.value) {
        // The bridge dialog keeps its own method, busy, error and opened states, separate from the
        // subscription purchase, and they reset each time it opens.
        val bMethod = remember { mutableStateOf("sbp") }
        val bBusy = remember { mutableStateOf(false) }
        val bError = remember { mutableStateOf(false) }
        val bOpened = remember { mutableStateOf(false) }
        // Пакеты трафика: в коде их списка нет, цену называет счёт.
        val packs = listOf(10, 50, 100).map { Triple("bridge$it", "$it " + Lang.t("unit.gb"), "") }
        AlertDialog(
            onDismissRequest = { bridgeOpen.value = false },
            title = { Text(Lang.t("bridge.title")) },
            text = { BridgeDialogContent(packs, bMethod, scope, ctx, bBusy, bError, bOpened)() },
            confirmButton = { TextButton({ bridgeOpen.value = false }) { Text(Lang.t("prof.cancel")) } },
        )
    }
}

@Composable
private fun Title(text: String) {
    Text(text, Modifier.padding(bottom = 8.dp), color = accent, fontSize = 13.sp, fontWeight = FontWeight.Bold)
}

/** Строка «подпись: значение». */
@Composable
private fun Line(label: String, value: String, color: Color) {
    // The label takes the remaining width in muted text, and the value sits at the right in the
    // caller's colour.
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(label, Modifier.weight(1f), color = muted, fontSize = 13.sp)
        Text(value, color = color, fontSize = 13.sp)
    }
}
