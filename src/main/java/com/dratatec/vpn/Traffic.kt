package com.dratatec.vpn

import android.net.TrafficStats

/**
 * Трафик нашего приложения по данным ядра Android (TrafficStats + наш UID):
 * сессионный (от последнего reset) и мгновенная скорость (по дельте между опросами).
 */
object Traffic {

    private val uid = android.os.Process.myUid()
    /**
     * Until reset() runs, the bases stay 0 and session totals equal the UID's whole kernel
     * counter.
     */
    private var baseRx = 0L
    private var baseTx = 0L
    private var lastRx = 0L
    private var lastTx = 0L
    private var lastAt = 0L

    @Synchronized
    fun reset() {
        baseRx = rawRx(); baseTx = rawTx()
        lastRx = baseRx; lastTx = baseTx; lastAt = System.currentTimeMillis()
    }

    /**
     * TrafficStats returns UNSUPPORTED (-1) when per-UID counters are unavailable, so negatives
     * are clamped to 0.
     */
    private fun rawRx() = TrafficStats.getUidRxBytes(uid).coerceAtLeast(0)
    private fun rawTx() = TrafficStats.getUidTxBytes(uid).coerceAtLeast(0)

    /** Слепок для UI: сессия + скорость, одним вызовом. */
    data class Snapshot(val down: Long, val up: Long, val downSpeed: Long, val upSpeed: Long)

    @Synchronized
    fun snapshot(): Snapshot {
        val rx = rawRx(); val tx = rawTx()
        val now = System.currentTimeMillis()
        // At least 1 ms, so two snapshots in the same millisecond don't divide by zero.
        val dt = (now - lastAt).coerceAtLeast(1)
        // Multiply before dividing to keep sub-second precision: 500_000 bytes over 2_000 ms gives
        // 250_000 bytes/s.
        val dRx = (rx - lastRx) * 1000 / dt
        val dTx = (tx - lastTx) * 1000 / dt
        lastRx = rx; lastTx = tx; lastAt = now
        // Session and speed are clamped to 0 in case a counter reads lower than its stored base.
        return Snapshot((rx - baseRx).coerceAtLeast(0), (tx - baseTx).coerceAtLeast(0),
            dRx.coerceAtLeast(0), dTx.coerceAtLeast(0))
    }

    fun sessionRx() = (rawRx() - baseRx).coerceAtLeast(0)
    fun sessionTx() = (rawTx() - baseTx).coerceAtLeast(0)

    // Единицы берутся из Lang: unit.gb / unit.mb / unit.kb / unit.b.
    fun bytes(v: Long): String = when {
        // Binary thresholds with locale-formatted decimals: 1_572_864 bytes gives "1.5" plus the
        // MB unit.
        v >= 1_073_741_824L -> "%.2f ".format(v / 1_073_741_824.0) + Lang.t("unit.gb")
        v >= 1_048_576L -> "%.1f ".format(v / 1_048_576.0) + Lang.t("unit.mb")
        v >= 1024L -> "%.0f ".format(v / 1024.0) + Lang.t("unit.kb")
        else -> "$v " + Lang.t("unit.b")
    }
    fun speed(v: Long): String = bytes(v) + Lang.t("unit.persec")
}
