/*
 * Keeps activity counters in @Volatile fields backed by the shared "matrix" preferences file under
 * "rb_" keys. load must run first to fill the fields. It also records the first launch time and
 * updates the daily streak. Each add method changes one counter in memory and writes it
 * immediately through save. xp, level, rank, medals, scars and golden recompute display values
 * from the current counters on every call and store nothing.
 */
package com.dratatec.vpn

import android.content.Context
import android.content.SharedPreferences
import java.util.Calendar

// Статистика робота: счётчики событий, серия дней, опыт, уровень и медали.
// Ночное подключение — локальный час 01:00-04:59.
object Robot {
    private const val FILE = "matrix"

    /**
     * Epoch milliseconds of the first load; 0 means load has not run yet.
     */
    @Volatile var firstDay = 0L; private set
    @Volatile var connects = 0; private set
    @Volatile var minutes = 0L; private set
    @Volatile var detours = 0; private set
    @Volatile var storms = 0; private set
    @Volatile var nights = 0; private set
    @Volatile var streak = 0; private set
    @Volatile private var lastDay = 0L

    fun load(ctx: Context) {
        val sp = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        firstDay = sp.getLong("rb_first", 0L)
        // On the first run no value is stored, so the current time is saved as the start.
        if (firstDay == 0L) {
            firstDay = System.currentTimeMillis()
            sp.edit().putLong("rb_first", firstDay).apply()
        }
        connects = sp.getInt("rb_connects", 0)
        minutes = sp.getLong("rb_minutes", 0)
        detours = sp.getInt("rb_detours", 0)
        storms = sp.getInt("rb_storms", 0)
        nights = sp.getInt("rb_nights", 0)
        streak = sp.getInt("rb_streak", 0)
        lastDay = sp.getLong("rb_lastday", 0L)
        // Running markDay on load means that each day the app is opened counts toward the streak.
        markDay(ctx)
    }

    /**
     * Counts elapsed 24-hour periods plus one: the same day gives 1, and 36 hours later gives 2.
     */
    fun days() = if (firstDay == 0L) 0 else ((System.currentTimeMillis() - firstDay) / 86400000L).toInt() + 1

    /**
     * Dividing epoch milliseconds without a timezone offset gives a UTC day number, not a local
     * one.
     */
    private fun day(ms: Long) = ms / 86400000L

    // Серия: зашли следующим днём — +1, пропуск — сброс до 1.
    private fun markDay(ctx: Context) {
        val today = day(System.currentTimeMillis())
        // Further calls on the same day leave the streak unchanged.
        if (lastDay == today) return
        // For example, with lastDay 19000, today 19001 adds one, while 19003 resets to 1. The
        // first run, with lastDay 0, also gives 1.
        streak = if (lastDay == today - 1) streak + 1 else 1
        lastDay = today
        save(ctx) { it.putInt("rb_streak", streak).putLong("rb_lastday", lastDay) }
    }

    fun addConnect(ctx: Context) {
        connects++
        val h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The hour comes from the local calendar, so 1..4 covers 01:00 to 04:59.
        if (h in 1..4) nights++
        save(ctx) { it.putInt("rb_connects", connects).putInt("rb_nights", nights) }
    }

    fun addMinutes(ctx: Context, m: Long) {
        // Zero or negative amounts are ignored and nothing is written.
        if (m <= 0) return
        minutes += m
        save(ctx) { it.putLong("rb_minutes", minutes) }
    }

    fun addDetour(ctx: Context) { detours++; save(ctx) { it.putInt("rb_detours", detours) } }
    fun addStorm(ctx: Context) { storms++; save(ctx) { it.putInt("rb_storms", storms) } }

    private fun save(ctx: Context, edit: (SharedPreferences.Editor) -> Unit) {
        // The lambda adds only the changed keys, and apply() writes them asynchronously.
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().apply(edit).apply()
    }

    // Опыт — из накопленной активности.
    fun xp(): Int = days() * 20 + connects * 3 + (minutes / 30).toInt() + detours * 5 + nights * 8

    // Звание — по порогам опыта.
    fun level(): Int {
        // Counts the thresholds reached, up to 9, and xp() is recomputed on each check. For
        // example, xp 250 passes 60 and 200 but fails 500, giving level 2.
        var l = 0
        while (l < 9 && xp() >= nextAt(l)) l++
        return l
    }

    /**
     * Looks up keys rb.rank.0 through rb.rank.9.
     */
    fun rank(): String = Lang.t("rb.rank.${level()}")

    data class Medal(val id: String, val title: String, val hint: String, val got: Boolean)

    /**
     * Rebuilt on every call with ten medals. Each "got" flag comes from the current counters, and
     * 6000 minutes equals 100 hours.
     */
    fun medals(): List<Medal> = listOf(
        Medal("week", Lang.t("rb.m.week"), Lang.t("rb.m.week.h"), days() >= 7),
        Medal("month", Lang.t("rb.m.month"), Lang.t("rb.m.month.h"), days() >= 30),
        Medal("year", Lang.t("rb.m.year"), Lang.t("rb.m.year.h"), days() >= 365),
        Medal("night", Lang.t("rb.m.night"), Lang.t("rb.m.night.h"), nights >= 5),
        Medal("owl", Lang.t("rb.m.owl"), Lang.t("rb.m.owl.h"), nights >= 30),
        Medal("detour", Lang.t("rb.m.detour"), Lang.t("rb.m.detour.h"), detours >= 10),
        Medal("detour100", Lang.t("rb.m.detour100"), Lang.t("rb.m.detour100.h"), detours >= 100),
        Medal("storm", Lang.t("rb.m.storm"), Lang.t("rb.m.storm.h"), storms >= 20),
        Medal("streak", Lang.t("rb.m.streak"), Lang.t("rb.m.streak.h"), streak >= 7),
        Medal("hours", Lang.t("rb.m.hours"), Lang.t("rb.m.hours.h"), minutes >= 6000),
    )

    fun medalsGot() = medals().count { it.got }

    // Шрамы — из гроз, не больше трёх.
    fun scars() = (storms / 20).coerceAtMost(3)

    // Золотая маска — год пути или не меньше 9 медалей.
    fun golden() = days() >= 365 || medalsGot() >= 9

    // Опыт до следующего звания (9 = максимум).
    fun nextAt(level: Int): Int = when (level) {
        // level() stops at 9, so it never reads the else value.
        0 -> 60; 1 -> 200; 2 -> 500; 3 -> 1000; 4 -> 2000
        5 -> 3500; 6 -> 6000; 7 -> 10000; 8 -> 16000; else -> 25000
    }
}
