/*
 * Suspending wrapper that refreshes the subscription using the given context.
 */
package com.dratatec.vpn

import android.content.Context

/** Refreshes the subscription. */
private suspend fun refreshSub(ctx: Context) {
  Sub.refresh(ctx)
}
