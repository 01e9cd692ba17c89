/*
 * Runs one refresh pass: the subscription first, then a server-list refresh keyed by this device's
 * ID.
 */
package com.dratatec.vpn

import android.content.Context

/** Refreshes the subscription and starts a server list refresh, ignoring failures of the latter. */
internal suspend fun refreshServersOnce(ctx: Context) {
  Sub.refresh(ctx)
  runCatching { Core.startServersRefresh(Profiles.deviceId(ctx)) }
}
