/*
 * Keeps the family game's state in the "matrix" shared preferences: a JSON day summary, which card
 * turns into a Card with localized name and stage, and a JSON notification plan, which apply turns
 * into at most MAX exact alarms aimed at FamilyAlarm. schedule saves the plan before arming it, so
 * reschedule can later re-arm the same plan. cancelAll can clear earlier alarms because pending
 * builds the same action and request code for a given slot. notify posts the notification itself
 * and creates the channel on first use.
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

/**
 * Натив-сторона «Семейной игры».
 * Снимок WebView (FamilyActivity.onPause) → prefs (карточка на дашборде);
 * расписание уведомлений → prefs; [FamilyAlarm] срабатывает в нужное время.
 */
object Family {

    const val CHANNEL = "family"
    private const val FILE = "matrix"
    private const val KEY_SUMMARY = "family_summary"
    private const val KEY_PLAN = "family_plan"
    /**
     * Bounds slot indices to 0..15. apply and cancelAll share this limit, so cancelAll reaches
     * every slot that apply can arm.
     */
    private const val MAX = 16 // число слотов будильников

    /** имя для карточки: у известных ролей — локализованное, иначе как есть. */
    fun nameOf(c: Card): String = when (whoOf(c)) {
        "mia" -> Lang.t("fam.mia")
        "mark" -> Lang.t("fam.mark")
        else -> c.name
    }

    /** локализованная стадия по stage_id; без id — исходный текст стадии. */
    fun stageOf(c: Card): String {
        // An explicit stage_id wins. Otherwise the text is matched by prefix: for example,
        // "Teenager" gives "teen" and the key "fam.stage.teen", while unrecognised text is shown
        // unchanged.
        val id = if (c.stageId.isNotBlank()) c.stageId else stageIdOf(c.stage)
        if (id.isBlank()) return c.stage
        return Lang.t("fam.stage.$id")
    }

    /** роль карточки (см. [nameOf]). */
    private fun whoOf(c: Card): String {
        // Without a "who" field, the role comes from the name's prefix: "Mia" maps to "mia",
        // "Marta" to "mark", and any other name keeps its own text in nameOf.
        if (c.who.isNotBlank()) return c.who
        // без who: роль по началу имени (ru/en)
        val n = c.name.lowercase()
        return when {
            n.startsWith("ми") || n.startsWith("mi") -> "mia"
            n.startsWith("мар") || n.startsWith("mar") -> "mark"
            else -> ""
        }
    }

    /** id стадии по началу текста стадии на нескольких языках; "" — не распознана. */
    private fun stageIdOf(stage: String): String {
        val s = stage.lowercase()
        return when {
            // Prefixes are compared after lowercasing, so "Baby" and "BABY" both match.
            s.startsWith("млад") || s.startsWith("baby") || s.startsWith("bäb") -> "baby"
            s.startsWith("реб") || s.startsWith("child") || s.startsWith("çag") -> "child"
            s.startsWith("подр") || s.startsWith("teen") || s.startsWith("ýet") -> "teen"
            s.startsWith("взр") || s.startsWith("adult") || s.startsWith("uly") -> "adult"
            s.startsWith("пожи") || s.startsWith("elder") || s.startsWith("garr") -> "elder"
            else -> ""
        }
    }

    /** снимок семейного дня (JSON из window.MatrixTama.getSummary()). */
    fun saveSummary(ctx: Context, json: String) {
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .edit().putString(KEY_SUMMARY, json).apply()
    }

    /** карточка для главной; null — сводки нет или она не читается. */
    fun card(ctx: Context): Card? {
        val raw = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .getString(KEY_SUMMARY, "") ?: ""
        // A missing or blank summary means there is no card.
        if (raw.isBlank()) return null
        // Malformed JSON is caught here and also gives null rather than an exception.
        return runCatching {
            val o = JSONObject(raw)
            // Absent fields fall back to the opt* defaults: exists false, mood 0 and age 0, with
            // alive true unless stated.
            Card(
                exists = o.optBoolean("exists"),
                name = o.optString("name"),
                stage = o.optString("stage"),
                mood = o.optInt("mood"),
                alive = o.optBoolean("alive", true),
                who = o.optString("who"),
                stageId = o.optString("stage_id"),
                days = o.optInt("age"),
            )
        }.getOrNull()
    }

    /** сохранить расписание уведомлений и взвести будильники. */
    fun schedule(ctx: Context, listJson: String) {
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .edit().putString(KEY_PLAN, listJson).apply()
        // The plan is already saved at this point, so reschedule can repeat exactly this arming
        // later.
        apply(ctx, listJson)
    }

    /** повторно взвести по сохранённому плану. */
    fun reschedule(ctx: Context) {
        val plan = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .getString(KEY_PLAN, "") ?: ""
        if (plan.isNotBlank()) apply(ctx, plan)
    }

    /** снять все слоты. */
    fun cancelAll(ctx: Context) {
        val am = ctx.getSystemService(AlarmManager::class.java) ?: return
        // An alarm is matched by its slot's action and request code, not by its extras, so empty
        // title and body still cancel the armed alarm.
        for (i in 0 until MAX) am.cancel(pending(ctx, i, "", "") ?: continue)
    }

    private fun apply(ctx: Context, listJson: String) {
        val am = ctx.getSystemService(AlarmManager::class.java) ?: return
        // An unparsable plan arms nothing and leaves existing alarms as they are.
        val list = runCatching { JSONArray(listJson) }.getOrNull() ?: return
        val now = System.currentTimeMillis()
        var slot = 0
        for (i in 0 until list.length()) {
            // The slot advances only for future entries. For example, with 20 entries of which 3
            // are past, the first 16 future ones get slots 0..15 and the 17th is dropped.
            if (slot >= MAX) break
            val o = list.optJSONObject(i) ?: continue
            // A missing "at" reads as 0, so the entry counts as past and is skipped.
            val at = o.optLong("at")
            if (at <= now) continue // прошедшее не взводим
            val title = o.optString("title")
            val body = o.optString("body")
            val pi = pending(ctx, slot, title, body) ?: continue
            runCatching {
                // RTC_WAKEUP uses wall-clock milliseconds and wakes the device, and
                // setAndAllowWhileIdle lets the alarm fire in Doze. A thrown exception is
                // swallowed.
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi)
            }
            slot++
        }
    }

    private fun pending(ctx: Context, slot: Int, title: String, body: String): PendingIntent? {
        val intent = Intent(ctx, FamilyAlarm::class.java)
            .setAction("com.dratatec.vpn.FAMILY_$slot")
            .putExtra("title", title).putExtra("body", body)
        // Offsetting the request code by 1000 and giving each slot its own action keeps the slots
        // distinct. FLAG_UPDATE_CURRENT replaces a reused slot's extras with the new title and
        // body.
        return PendingIntent.getBroadcast(
            ctx, slot + 1000, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /** уведомление семейной игры; тап открывает FamilyActivity. */
    fun notify(ctx: Context, title: String, body: String) {
        val nm = ctx.getSystemService(NotificationManager::class.java) ?: return
        // The channel is created only once, and later calls reuse it.
        if (nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL, Lang.t("svc.family"), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val open = PendingIntent.getActivity(
            ctx, 0, Intent(ctx, FamilyActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val n = Notification.Builder(ctx, CHANNEL)
            .setContentTitle(title).setContentText(body)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentIntent(open).setAutoCancel(true)
            .build()
        // The id is derived from the title, so a repeated title replaces the earlier notification
        // while different titles stack.
        nm.notify(title.hashCode(), n)
    }

    /** данные карточки главной. */
    data class Card(
        val exists: Boolean, val name: String,
        val stage: String, val mood: Int, val alive: Boolean,
        val who: String = "", val stageId: String = "", val days: Int = 0,
    )
}
