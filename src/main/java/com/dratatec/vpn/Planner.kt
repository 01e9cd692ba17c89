/*
 * Keeps alarms, timed notes and untimed memos in memory, stores them as one JSON string in shared
 * preferences, and turns them into AlarmManager broadcasts. load must run first to fill the lists.
 * Each add, toggle or remove replaces a whole list and calls save, which writes the JSON and then
 * calls schedule, so system alarms follow every change. schedule clears a fixed table of 32
 * PendingIntent slots and refills it with alarms first, then future notes. nextTime gives an
 * alarm's next firing instant for both scheduling and the next() summary.
 */
package com.dratatec.vpn

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

/** Planning centre: ALARMS (daily, repeats) + NOTES (specific time) + MEMOS (notes without a time). */
object Planner {

    /**
     * days holds 1 (Monday) to 7 (Sunday), as nextTime maps them; an empty set means the alarm
     * fires at the next occurrence of hour:minute.
     */
    data class Alarm(val id: Long, val hour: Int, val minute: Int,
                     val days: Set<Int> = emptySet(), val label: String = "", val on: Boolean = true)
    /**
     * at is an epoch-millisecond instant; notes at or before now stay stored but are never
     * scheduled or shown by next.
     */
    data class Note(val id: Long, val at: Long, val text: String)
    data class Memo(val id: Long, val text: String)

    const val CH_NOTE = "reminder"
    /**
     * load and save share this file and key, so changing either leaves earlier stored data unread.
     */
    private const val FILE = "matrix"; private const val KEY = "planner"

    /**
     * Lists are only ever replaced, never mutated, and Volatile publishes each new reference to
     * other threads.
     */
    @Volatile var alarms: List<Alarm> = emptyList(); private set
    @Volatile var notes: List<Note> = emptyList(); private set
    @Volatile var memos: List<Memo> = emptyList(); private set

    fun load(ctx: Context) {
        // A missing key yields a blank string, and the early return leaves the current lists
        // unchanged.
        val s = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, "") ?: ""
        if (s.isBlank()) return
        // A malformed string makes JSONObject throw before any list is assigned, so the lists keep
        // their previous values.
        runCatching {
            val o = JSONObject(s)
            alarms = o.optJSONArray("alarms").mapObj { o2 -> Alarm(o2.optLong("id"), o2.optInt("h"), o2.optInt("m"),
                o2.optJSONArray("d").ints(), o2.optString("t"), o2.optBoolean("on", true)) }
            notes = o.optJSONArray("notes").mapObj { Note(it.optLong("id"), it.optLong("at"), it.optString("t")) }
            memos = o.optJSONArray("memos").mapObj { Memo(it.optLong("id"), it.optString("t")) }
        }
    }

    private fun save(ctx: Context) {
        val o = JSONObject()
        o.put("alarms", JSONArray().also { a -> alarms.forEach { al ->
            a.put(JSONObject().put("id", al.id).put("h", al.hour).put("m", al.minute)
                .put("d", JSONArray(al.days.toList())).put("t", al.label).put("on", al.on)) } })
        o.put("notes", JSONArray().also { a -> notes.forEach { n -> a.put(JSONObject().put("id", n.id).put("at", n.at).put("t", n.text)) } })
        o.put("memos", JSONArray().also { a -> memos.forEach { m -> a.put(JSONObject().put("id", m.id).put("t", m.text)) } })
        // apply writes asynchronously, and the schedule call that follows reads the in-memory
        // lists, not storage.
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, o.toString()).apply()
        schedule(ctx)
    }

    fun addAlarm(ctx: Context, hour: Int, minute: Int, days: Set<Int>, label: String) {
        // The id is the creation time in milliseconds; toggleAlarm and removeAlarm match on it.
        alarms = alarms + Alarm(System.currentTimeMillis(), hour, minute, days, label); save(ctx)
    }
    fun toggleAlarm(ctx: Context, id: Long, on: Boolean) { alarms = alarms.map { if (it.id == id) it.copy(on = on) else it }; save(ctx) }
    fun removeAlarm(ctx: Context, id: Long) { alarms = alarms.filterNot { it.id == id }; save(ctx) }

    fun addNote(ctx: Context, at: Long, text: String) { notes = notes + Note(System.currentTimeMillis(), at, text); save(ctx) }
    fun removeNote(ctx: Context, id: Long) { notes = notes.filterNot { it.id == id }; save(ctx) }

    fun addMemo(ctx: Context, text: String) { memos = memos + Memo(System.currentTimeMillis(), text); save(ctx) }
    fun removeMemo(ctx: Context, id: Long) { memos = memos.filterNot { it.id == id }; save(ctx) }

    /** Summary of the next alarm/note. */
    fun next(): String {
        // Enabled alarms are ranked by their next firing time, so a weekly alarm set for later
        // today beats a daily one for tomorrow.
        val a = alarms.filter { it.on }.minByOrNull { nextTime(it) }
        val n = notes.filter { it.at > System.currentTimeMillis() }.minByOrNull { it.at }
        return buildList {
            // For example, 7:05 is shown as "07:05".
            a?.let { add("%02d:%02d".format(it.hour, it.minute)) }
            // Note text is cut to 18 characters; with neither item present the joined result is an
            // empty string.
            n?.let { add(it.text.take(18)) }
        }.joinToString(" · ")
    }

    /** Schedules enabled alarms as AlarmClock events and upcoming notes as exact alarms via AlarmManager. */
    fun schedule(ctx: Context) {
        val am = ctx.getSystemService(AlarmManager::class.java) ?: return
        // clear all slots before re-creating; the action is part of the PendingIntent identity
        for (i in 0 until 32) {
            am.cancel(pi(ctx, i, Intent(ctx, PlannerAlarm::class.java)))
            am.cancel(pi(ctx, i, Intent(ctx, PlannerAlarm::class.java).setAction("com.dratatec.vpn.ALARM_$i")))
            am.cancel(pi(ctx, i, Intent(ctx, PlannerAlarm::class.java).setAction("com.dratatec.vpn.NOTE_$i")))
        }
        // slot supplies both the request-code offset in pi and the action suffix, keeping each
        // intent distinct.
        var slot = 0
        // At most 20 enabled alarms are scheduled, so notes always have at least 12 of the 32
        // slots. Slots count up across alarms, then notes (soonest first, so a full table drops the latest).
        alarms.filter { it.on }.take(20).forEach { a ->
            val t = nextTime(a)
            val intent = Intent(ctx, PlannerAlarm::class.java).setAction("com.dratatec.vpn.ALARM_$slot")
                .putExtra("kind", "alarm").putExtra("id", a.id).putExtra("label", a.label).putExtra("h", a.hour).putExtra("m", a.minute)
            val pending = pi(ctx, slot, intent)
            // If setAlarmClock throws, it falls back to an exact alarm; if that also fails, the
            // failure is swallowed, but the slot is still used.
            runCatching { am.setAlarmClock(AlarmManager.AlarmClockInfo(t, pending), pending) }
                .onFailure { runCatching { am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, t, pending) } }
            slot++
        }
        val now = System.currentTimeMillis()
        notes.filter { it.at > now }.sortedBy { it.at }.forEach { n ->
            if (slot >= 32) return
            val intent = Intent(ctx, PlannerAlarm::class.java).setAction("com.dratatec.vpn.NOTE_$slot")
                .putExtra("kind", "note").putExtra("label", n.text)
            val pending = pi(ctx, slot, intent)
            runCatching { am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, n.at, pending) }
                .onFailure { runCatching { am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, n.at, pending) } }
            slot++
        }
    }

    /**
     * Request codes run from 2000 to 2031; FLAG_UPDATE_CURRENT replaces the extras on an existing
     * matching intent.
     */
    private fun pi(ctx: Context, slot: Int, i: Intent) =
        PendingIntent.getBroadcast(ctx, 2000 + slot, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    fun nextTime(a: Alarm): Long {
        // cal is today at hour:minute:00.000 in the default time zone.
        val cal = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            set(Calendar.HOUR_OF_DAY, a.hour); set(Calendar.MINUTE, a.minute)
        }
        if (a.days.isEmpty()) {
            // For example, at 08:00 an alarm for 07:30 moves to 07:30 tomorrow.
            if (cal.timeInMillis <= System.currentTimeMillis()) cal.add(Calendar.DAY_OF_YEAR, 1)
            return cal.timeInMillis
        }
        // Eight days are checked so that the same weekday next week is reached. For days={1},
        // checking on a Monday at 09:00 for a 07:00 alarm, i=0 is already past and i=7 gives next
        // Monday.
        repeat(8) { i ->
            val c = (cal.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, i) }
            val dow = when (c.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> 1; Calendar.TUESDAY -> 2; Calendar.WEDNESDAY -> 3; Calendar.THURSDAY -> 4
                // Sunday falls through to else and becomes 7.
                Calendar.FRIDAY -> 5; Calendar.SATURDAY -> 6; else -> 7 }
            if (dow in a.days && c.timeInMillis > System.currentTimeMillis()) return c.timeInMillis
        }
        // This is reached only when days contains no value from 1 to 7, e.g. {0}; it returns
        // today's time plus 24 hours.
        return cal.timeInMillis + 86_400_000
    }

    /** Shows a reminder notification for a note immediately. */
    fun notifyNote(ctx: Context, text: String) {
        val nm = ctx.getSystemService(NotificationManager::class.java) ?: return
        if (nm.getNotificationChannel(CH_NOTE) == null)
            nm.createNotificationChannel(NotificationChannel(CH_NOTE, Lang.t("svc.reminders"), NotificationManager.IMPORTANCE_HIGH))
        val open = PendingIntent.getActivity(ctx, 0, Intent(ctx, PlannerActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // The notification id comes from the text's hash, so a second reminder with the same text
        // replaces the first.
        nm.notify(text.hashCode(), Notification.Builder(ctx, CH_NOTE)
            .setContentTitle(Lang.t("plan.note")).setContentText(text)
            .setSmallIcon(android.R.drawable.ic_popup_reminder).setContentIntent(open).setAutoCancel(true).build())
    }

    private fun <T> JSONArray?.mapObj(f: (JSONObject) -> T): List<T> {
        if (this == null) return emptyList(); val o = ArrayList<T>(length())
        // Entries that are not JSON objects are skipped rather than failing the load.
        for (i in 0 until length()) optJSONObject(i)?.let { o += f(it) }; return o
    }
    private fun JSONArray?.ints(): Set<Int> {
        if (this == null) return emptySet(); val o = HashSet<Int>()
        // optInt gives 0 for non-numeric entries, and the set removes duplicates.
        for (i in 0 until length()) o += optInt(i); return o
    }
}
