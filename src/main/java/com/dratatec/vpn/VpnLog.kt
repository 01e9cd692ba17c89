package com.dratatec.vpn

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Тихий лог ядра.
 *
 * Строки с метками времени хранятся для показа в UI (не больше MAX).
 * Каждая строка также передаётся в Assistant и копится в очереди для drain().
 */
object VpnLog {
    private const val MAX = 500
    val lines: SnapshotStateList<String> = mutableStateListOf<String>()

    private val pending = ArrayDeque<String>()
    private const val MAX_PENDING = 300

    @Synchronized
    fun add(raw: String) {
        // ANSI codes are stripped first, so lines holding only escapes are dropped as empty.
        val line = Ansi.strip(raw).trim()
        if (line.isEmpty()) return
        lines.add("${SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())}  $line")
        // The oldest lines are dropped so the UI keeps at most MAX.
        while (lines.size > MAX) lines.removeAt(0)
        // сбой Assistant не должен ломать логирование
        runCatching { Assistant.observe(line) }
        pending.addLast(line)
        // The pending queue is capped on its own, so if drain() isn't called the oldest lines are
        // lost.
        while (pending.size > MAX_PENDING) pending.removeFirst()
    }

    /** Новые строки с прошлого вызова, без меток времени. */
    @Synchronized
    fun drain(): String {
        if (pending.isEmpty()) return ""
        val s = pending.joinToString("\n")
        pending.clear()
        return s
    }

    @Synchronized
    fun clear() { lines.clear() }

    fun text(): String = lines.joinToString("\n")
}
