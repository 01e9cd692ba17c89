/*
 * Draws the planner with three tabs over the Planner store: alarms, timed notes and plain memos.
 * PlannerScreen keeps the chosen tab and one shared counter, bump, and hands both to whichever tab
 * body is shown. Each body reads bump first and then lists Planner's data. After every add, remove
 * or toggle it calls Planner with the Context and then increments bump, so the lists are read
 * again. The small private composables at the end only style rows, fields, buttons and the time
 * input so the three tabs look alike.
 */
package com.dratatec.vpn

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Планировщик: вкладки "alarm" (будильники), "note" (напоминания) и "memo" (заметки). */
@Composable
fun PlannerScreen(tab: String) {
    val ctx = LocalContext.current
    // The tab argument only seeds the selection; remember has no key, so a later, different tab
    // value from the caller does not switch the visible tab.
    var cur by remember { mutableStateOf(tab) }
    // списки Planner — не Compose-состояние: вкладки читают bump и перечитывают их после изменения
    val bump = remember { mutableStateOf(0) }
    Column(
        Modifier.fillMaxSize().background(bg).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(Lang.t("plan.title"), color = textCol, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each pair maps a tab id to its Lang key; the id is what cur holds and what the when
            // below matches, and any unknown id falls back to alarms.
            for ((t, key) in listOf("alarm" to "plan.alarms", "note" to "plan.notes", "memo" to "plan.memos"))
                Chip(Lang.t(key), cur == t) { cur = t }
        }
        when (cur) {
            "note" -> Notes(ctx, bump)
            "memo" -> Memos(ctx, bump)
            else -> Alarms(ctx, bump)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Alarms(ctx: Context, bump: MutableState<Int>) {
    // Reading the value, even unused, subscribes this scope to bump, so any increment below
    // re-runs the function and re-reads Planner.alarms.
    bump.value
    // "Пн Вт … Вс": подписи дней 1..7, понедельник первый, как в Planner.nextTime
    val days = Lang.t("plan.days").split(" ")
    if (Planner.alarms.isEmpty()) Text(Lang.t("plan.empty.alarm"), color = muted, fontSize = 13.sp)
    for (a in Planner.alarms) Item({ Planner.removeAlarm(ctx, a.id); bump.value++ }) {
        Column(Modifier.weight(1f)) {
            Text(hm(a.hour, a.minute), color = if (a.on) textCol else muted, fontSize = 22.sp)
            // Day numbers are sorted so labels come out in day order; mapNotNull with getOrNull
            // drops any number outside 1..7 instead of throwing, e.g. days {7, 1} render as the
            // first label followed by the seventh.
            Text(if (a.days.isEmpty()) Lang.t("plan.once") else a.days.sorted().mapNotNull { days.getOrNull(it - 1) }.joinToString(" "),
                color = muted, fontSize = 12.sp)
            if (a.label.isNotBlank()) Text(a.label, color = textCol, fontSize = 13.sp)
        }
        MSwitch(a.on) { Planner.toggleAlarm(ctx, a.id, it); bump.value++ }
    }
    Title(Lang.t("plan.new.alarm"))
    Text(Lang.t("plan.set.time"), color = muted, fontSize = 12.sp)
    // Starts at 07:00 in 24-hour mode; saving does not reset it, so the next alarm starts from the
    // last chosen time.
    val time = rememberTimePickerState(7, 0, true)
    TimeField(time)
    var chosen by remember { mutableStateOf(setOf<Int>()) }
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Chip index i stands for day i + 1, so tapping the first chip toggles 1 in chosen; an
        // empty set is listed above as a one-time alarm.
        days.forEachIndexed { i, d -> Chip(d, i + 1 in chosen, Modifier.weight(1f)) { chosen = if (i + 1 in chosen) chosen - (i + 1) else chosen + (i + 1) } }
    }
    var label by remember { mutableStateOf("") }
    Field(label, { label = it }, Lang.t("plan.label"))
    Act(Lang.t("plan.save")) {
        // The label is trimmed before saving, and the day choice and label are cleared afterwards
        // so the form is ready for the next alarm.
        Planner.addAlarm(ctx, time.hour, time.minute, chosen, label.trim()); chosen = emptySet(); label = ""; bump.value++
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Notes(ctx: Context, bump: MutableState<Int>) {
    bump.value
    if (Planner.notes.isEmpty()) Text(Lang.t("plan.empty.note"), color = muted, fontSize = 13.sp)
    // Notes are listed earliest first by their trigger time; sortedBy returns a new list, so
    // Planner's own order is untouched.
    for (n in Planner.notes.sortedBy { it.at }) Item({ Planner.removeNote(ctx, n.id); bump.value++ }) {
        Column(Modifier.weight(1f)) {
            Text(whenText(n.at), color = accent, fontSize = 12.sp)
            Text(n.text, color = textCol, fontSize = 14.sp)
        }
    }
    Title(Lang.t("plan.new.note"))
    var text by remember { mutableStateOf("") }
    var pick by remember { mutableStateOf(false) }
    Field(text, { text = it }, Lang.t("plan.what"))
    // Shared by every quick chip and by the picker: blank text is ignored, otherwise the trimmed
    // text is stored with the given epoch-millisecond time, and the form and picker are reset.
    fun add(at: Long) { if (text.isNotBlank()) { Planner.addNote(ctx, at, text.trim()); text = ""; pick = false; bump.value++ } }
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // 600_000 ms is 10 minutes and 3_600_000 ms is one hour, both counted from the moment of
        // the tap, not from when the screen was drawn.
        Chip(Lang.t("plan.in10"), false) { add(System.currentTimeMillis() + 600_000) }
        Chip(Lang.t("plan.in60"), false) { add(System.currentTimeMillis() + 3_600_000) }
        // завтра утром — в 9:00
        Chip(Lang.t("plan.tomorrow"), false) {
            // Uses the device calendar and time zone, so a tap at 23:50 gives 09:00 of the next
            // calendar day, about nine hours later.
            add(Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis)
        }
    }
    Chip(Lang.t("plan.set.time"), pick) { pick = !pick }
    if (pick) {
        // The picker state lives only while pick is true; closing and reopening the picker resets
        // it to 09:00.
        val time = rememberTimePickerState(9, 0, true)
        TimeField(time)
        // выбранное время — сегодня, если ещё впереди, иначе завтра
        Act(Lang.t("plan.save")) { add(Planner.nextTime(Planner.Alarm(0, time.hour, time.minute))) }
    }
}

@Composable
private fun Memos(ctx: Context, bump: MutableState<Int>) {
    bump.value
    if (Planner.memos.isEmpty()) Text(Lang.t("plan.empty.memo"), color = muted, fontSize = 13.sp)
    for (m in Planner.memos) Item({ Planner.removeMemo(ctx, m.id); bump.value++ }) {
        Text(m.text, Modifier.weight(1f), color = textCol, fontSize = 14.sp)
    }
    var text by remember { mutableStateOf("") }
    Field(text, { text = it }, Lang.t("plan.new.memo"))
    Act(Lang.t("plan.write")) { if (text.isNotBlank()) { Planner.addMemo(ctx, text.trim()); text = ""; bump.value++ } }
}

/**
 * Zero-pads both parts, e.g. 7 and 5 give 07:05.
 */
private fun hm(h: Int, m: Int) = "%02d:%02d".format(h, m)

/** "сегодня 18:30", "завтра 09:00" или дата для прочих дней. */
private fun whenText(at: Long): String {
    // Days are compared as yyyyMMdd strings in the default time zone, and tomorrow is found by
    // adding exactly 24 hours to now. For example, a time later today at 18:30 yields the today
    // label plus 18:30, and a date three days ahead yields its dd.MM plus the time.
    val d = SimpleDateFormat("yyyyMMdd", Locale.US); val now = System.currentTimeMillis()
    val day = when (d.format(at)) {
        d.format(now) -> Lang.t("plan.today")
        d.format(now + 86_400_000) -> Lang.t("plan.tomorrow.at")
        else -> SimpleDateFormat("dd.MM", Locale.US).format(at)
    }
    return "$day ${SimpleDateFormat("HH:mm", Locale.US).format(at)}"
}

@Composable
private fun Title(s: String) = Text(s, Modifier.padding(top = 8.dp), color = accent, fontSize = 14.sp, fontWeight = FontWeight.Bold)

/** Строка списка на панели с кнопкой удаления справа. */
@Composable
private fun Item(onDelete: () -> Unit, content: @Composable RowScope.() -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(panel).padding(start = 14.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's content is expected to take the free width with weight, which pushes the
        // delete button to the right edge.
        content()
        IconButton(onDelete) { Icon(Icons.Default.Delete, Lang.t("prof.del"), tint = danger) }
    }
}

/**
 * Full-width outlined text field in the app's colours; the hint is shown as a floating label.
 */
@Composable
private fun Field(value: String, onChange: (String) -> Unit, hint: String) = OutlinedTextField(
    value, onChange, Modifier.fillMaxWidth(), label = { Text(hint) },
    colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = textCol, unfocusedTextColor = textCol, cursorColor = accent,
        focusedBorderColor = accent, unfocusedBorderColor = lineCol, focusedLabelColor = accent, unfocusedLabelColor = muted,
    ),
)

@Composable
private fun Act(s: String, onClick: () -> Unit) = Button(
    onClick, colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = bg)
) { Text(s) }

/**
 * TimeInput shows hours and minutes as typed fields rather than a clock dial; its 12- or 24-hour
 * format comes from the state passed in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TimeField(state: TimePickerState) = TimeInput(
    state, colors = TimePickerDefaults.colors(
        timeSelectorSelectedContainerColor = panelHi, timeSelectorUnselectedContainerColor = panel,
        timeSelectorSelectedContentColor = accent, timeSelectorUnselectedContentColor = textCol,
    )
)
