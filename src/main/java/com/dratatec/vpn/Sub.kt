package com.dratatec.vpn

import android.content.Context
import android.os.Build
import org.json.JSONObject

/**
 * Клиент подписки. Живёт в синглтоне, не в Compose.
 *
 * Доступ — это ВРЕМЯ. Дата окончания приходит с сервера;
 * приложение лишь читает её: «до DATE, осталось T».
 */
object Sub {
    data class State(
        val status: String,    // статус с сервера, по умолчанию expired
        val until: Long,       // unix-время окончания
        val daysLeft: Int,     // суток впереди, округлённо вниз
        val hoursLeft: Int,    // часов впереди, округлённо вниз
        val active: Boolean,   // время ещё есть
        val stale: Boolean,    // true = взято из кэша, сети не было
    )

    /**
     * Null until loadCached or a successful refresh sets it.
     */
    @Volatile var state: State? = null; private set

    @Volatile var bridgeLeft: Long = 0; private set   // остаток моста по ответу сервера
    @Volatile private var lastRx = 0L                 // прошлый замер трафика
    @Volatile private var lastTx = 0L

    /** Секунды впереди — по локальным часам, без обращения к сети. */
    fun secondsLeft(): Long = state?.let { it.until - System.currentTimeMillis() / 1000 } ?: 0

    /** Время ещё есть. */
    fun activeNow(): Boolean = secondsLeft() > 0

    /** Дней впереди — для отображения, округлено вверх. */
    fun daysNow(): Int {
        val s = secondsLeft(); if (s <= 0) return 0
        // Rounds up: 1 second left shows 1 day, 86401 seconds shows 2.
        return ((s + 86399) / 86400).toInt()
    }

    private const val FILE = "matrix"

    /** Последнее известное состояние с диска — чтобы до ответа сервера
     *  интерфейс не мигал «не активен». */
    fun loadCached(ctx: Context): State? {
        val raw = ctx.getSharedPreferences(FILE, 0).getString("sub_last", null)
            ?: return null
        val st = runCatching { parse(JSONObject(raw), stale = true) }.getOrNull()
        // A cached value never replaces a state that is already set.
        if (st != null && state == null) state = st
        return st
    }

    /** Свежее состояние с сервера. При ошибке возвращает
     *  последнее известное состояние. */
    fun refresh(ctx: Context): State? {
        // Any failure here yields null, and the last known state is returned.
        val raw = runCatching {
            val connected = MatrixVpnService.status == "подключено"
            val rx = Traffic.sessionRx(); val tx = Traffic.sessionTx()
            // прирост трафика с прошлого отчёта, только пока подключены;
            // если счётчик сессии сбросился — берём его целиком.
            val drx = if (!connected) 0L else (if (rx >= lastRx) rx - lastRx else rx)
            val dtx = if (!connected) 0L else (if (tx >= lastTx) tx - lastTx else tx)
            // Updated even while disconnected, so after reconnecting the count starts from the
            // current counter.
            lastRx = rx; lastTx = tx
            // Zero traffic is sent as an empty string.
            Core.subscription(Profiles.deviceId(ctx), "3.3.4", Prefs.detected,
                Prefs.region(), (Build.MANUFACTURER + " " + Build.MODEL).trim(),
                if (drx > 0) drx.toString() else "",
                if (dtx > 0) dtx.toString() else "")
        }.getOrNull()
        if (raw.isNullOrBlank()) return state
        return runCatching {
            val o = JSONObject(raw)
            // Saved only after the text parses as JSON.
            ctx.getSharedPreferences(FILE, 0).edit().putString("sub_last", raw).apply()
            // A missing key gives 0.
            bridgeLeft = o.optLong("bridge_left")
            // рассылка от сервера
            o.optJSONObject("notice")?.let { n ->
                Notices.got(ctx, n.optLong("id"), n.optString("title"), n.optString("text"))
            }
            // State is replaced only if parsing succeeds; otherwise the previous one is returned.
            parse(o, stale = false).also { state = it }
        }.getOrNull() ?: state
    }

    private fun parse(o: JSONObject, stale: Boolean): State {
        val until = o.optLong("until")
        // Из кэша время считаем по локальным часам,
        // из свежего ответа — по hours_left.
        val nowSecs = System.currentTimeMillis() / 1000
        // hours_left 50 gives 180000 s, so d = 2 and h = 50. until stays as sent, so secondsLeft
        // may disagree.
        val secs = if (stale) (until - nowSecs)
                   else (o.optLong("hours_left") * 3600)
        // Clamped so days and hours are never negative.
        val leftSecs = secs.coerceAtLeast(0)
        // A missing status counts as expired.
        val st = o.optString("status", "expired")
        val d = (leftSecs / 86400).toInt()    // сутки впереди, вниз
        val h = (leftSecs / 3600).toInt()     // часы впереди, вниз

        // свежий ответ — что сказал сервер; кэш — только по локальным часам.
        val active = if (stale) leftSecs > 0
                     else o.optBoolean("active")
        return State(st, until, d, h, active, stale)
    }
}
