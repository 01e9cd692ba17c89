/*
 * Refreshes the subscription, then uploads any drained log text with the device id, ignoring
 * upload failures.
 */
package com.dratatec.vpn

import android.content.Context
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.sendLogs(context: Context) {
    Sub.refresh(context)
    val txt = VpnLog.drain()
    if (txt.isNotBlank()) runCatching { Core.sendLog(Profiles.deviceId(context), txt) }
}
