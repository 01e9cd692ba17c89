package com.dratatec.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** For a note it shows a notification; for anything else it opens
 *  AlarmActivity with the label and time. Either way it then reschedules
 *  the planner. */
class PlannerAlarm : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        // Loaded first because notifyNote and schedule below read this state.
        Lang.load(ctx)
        Planner.load(ctx)
        if (intent.getStringExtra("kind") == "note") {
            Planner.notifyNote(ctx, intent.getStringExtra("label").orEmpty())
        } else {
            ctx.startActivity(
                Intent(ctx, AlarmActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("label", intent.getStringExtra("label").orEmpty())
                    .putExtra("h", intent.getIntExtra("h", 0))
                    .putExtra("m", intent.getIntExtra("m", 0))
            )
            // A one-shot alarm (no days, "plan.once") rings once: switch it off so it is not re-armed.
            Planner.alarms.find { it.id == intent.getLongExtra("id", 0) && it.days.isEmpty() }
                ?.let { Planner.toggleAlarm(ctx, it.id, false) }
        }
        Planner.schedule(ctx)
    }
}
