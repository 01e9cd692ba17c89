/*
 * Asks Core to start refreshing servers for this device, discarding any failure.
 */
package com.dratatec.vpn

import android.content.Context
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.startServers(context: Context) {
    runCatching { Core.startServersRefresh(Profiles.deviceId(context)) }
}
