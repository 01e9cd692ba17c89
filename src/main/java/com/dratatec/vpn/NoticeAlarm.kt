/*
 * Handles the alarm broadcast: it reloads stored state, refreshes the subscription on a worker
 * thread, then arms the next alarm.
 */
package com.dratatec.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Срабатывает каждые ~20 мин и обновляет подписку в фоне. */
class NoticeAlarm : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        // goAsync keeps the broadcast alive until finish is called from the thread.
        val pending = goAsync()
        Thread {
            try {
                Prefs.load(ctx); Notices.load(ctx)
                runCatching { Sub.refresh(ctx) }   // в фоновом потоке, вне UI-потока
            } finally {
                NoticeCheck.schedule(ctx)          // следующий цикл ~через 20 мин, всегда
                pending.finish()
            }
        }.start()
    }
}
