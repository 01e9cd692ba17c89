/*
 * Keeps a Compose state in step with the subscription: each pass finishes the background refresh
 * work, then copies Sub.state into the state the UI reads.
 */
package com.dratatec.vpn

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Loops forever: runs the refresh on the IO dispatcher, then updates the sub state every 15 seconds. */
internal suspend fun serversRefreshLoop(ctx: Context, sub: MutableState<Sub.State?>) {
  while (true) {
    withContext(Dispatchers.IO) { refreshServersOnce(ctx) }
    // Runs only after withContext returns, so it always reads Sub.state after that pass's work has
    // finished.
    sub.value = Sub.state
    delay(15_000)
  }
}
