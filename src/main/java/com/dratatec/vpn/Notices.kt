/*
 * Keeps the latest subscription notice in memory and the highest dismissed id in preferences,
 * mirrored to Core. load restores that id, got accepts only newer notices and posts a system
 * notification, and dismiss stores the current id. From then on, that notice and all older ones
 * are rejected. load must run before got, or seen is still zero and old notices pass.
 */
package com.dratatec.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Новости по подписке: каждая показывается один раз на id; текущая
 * остаётся, пока её не отклонят. Дополнительно — системное уведомление.
 */
object Notices {
    data class Item(val id: Long, val title: String, val text: String)

    private const val FILE = "matrix"
    private const val KEY_SEEN = "notice_seen"
    private const val CHANNEL = "matrix_news"

    @Volatile var current: Item? = null
    /**
     * Holds the highest dismissed id. Zero means none yet, so any positive id passes the check in
     * got.
     */
    @Volatile private var seen = 0L

    fun load(ctx: Context) {
        seen = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong(KEY_SEEN, 0L)
        if (seen > 0) runCatching { Core.setSeenNotice(seen) }
    }

    /** никогда не перепоказываем тот же #id (и старее — тоже) */
    fun got(ctx: Context, id: Long, title: String, text: String) {
        if (id <= seen || text.isBlank()) return
        val item = Item(id, title.ifBlank { "MATRIX VPN" }, text)
        // A second delivery of the notice already held as current posts nothing new.
        if (current?.id == id) return
        current = item
        notify(ctx, item)
    }

    /** Отклоняет текущую новость и запоминает её id. */
    fun dismiss(ctx: Context) {
        val c = current ?: return
        // Only dismiss advances seen. A notice that was shown but never dismissed stays eligible,
        // so after a restart clears current it can be posted again.
        seen = c.id
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putLong(KEY_SEEN, c.id).apply()
        runCatching { Core.setSeenNotice(c.id) }
        current = null
    }

    private fun notify(ctx: Context, item: Item) {
        val nm = ctx.getSystemService(NotificationManager::class.java) ?: return
        if (nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(NotificationChannel(
                CHANNEL, Lang.t("svc.news"), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = PendingIntent.getActivity(ctx, 0, Intent(ctx, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val n = Notification.Builder(ctx, CHANNEL)
            .setContentTitle(item.title).setContentText(item.text)
            .setStyle(Notification.BigTextStyle().bigText(item.text))
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentIntent(open).setAutoCancel(true).build()
        // The notice id, cut to Int, serves as the notification id, so posting the same notice
        // again replaces its earlier notification.
        runCatching { nm.notify(item.id.toInt(), n) }   // ошибки показа игнорируются
    }
}
