package com.dratatec.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Будильник семейной игры: показывает уведомление слота, взведённого [Family.schedule]. */
class FamilyAlarm : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        // Loaded first, because the channel name comes from Lang.
        Lang.load(ctx)
        Family.notify(ctx, intent.getStringExtra("title").orEmpty(), intent.getStringExtra("body").orEmpty())
    }
}
