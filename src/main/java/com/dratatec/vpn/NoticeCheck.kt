/*
 * Arms a one-shot wake-up alarm that fires NoticeAlarm about twenty minutes later. The cycle
 * repeats only because NoticeAlarm calls schedule again.
 */
package com.dratatec.vpn

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** Планировщик периодической проверки новостей. */
object NoticeCheck {
    private const val EVERY = 20 * 60_000L

    fun schedule(ctx: Context) {
        val am = ctx.getSystemService(AlarmManager::class.java) ?: return
        val pi = pending(ctx) ?: return
        val at = System.currentTimeMillis() + EVERY
        // If the idle-allowed call throws, a plain set is tried, and any failure there is ignored.
        runCatching { am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi) }
            .onFailure { runCatching { am.set(AlarmManager.RTC_WAKEUP, at, pi) } }
    }

    /**
     * The request code and intent are the same on every call, so each schedule replaces the
     * pending alarm rather than adding one.
     */
    private fun pending(ctx: Context): PendingIntent? = PendingIntent.getBroadcast(
        ctx, 7701,
        Intent(ctx, NoticeAlarm::class.java).setAction("com.dratatec.vpn.NOTICE_CHECK"),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}
