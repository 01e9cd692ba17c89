package com.dratatec.vpn

import android.content.Context
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.refreshSub(context: Context) {
    // Runs on the caller's thread; no dispatcher switch happens here.
    Sub.refresh(context)
}

/*
 * Suspending wrapper that refreshes the subscription using the given context.
 */
/** Refreshes the subscription. */
private suspend fun refreshSub(ctx: Context) {
  Sub.refresh(ctx)
}
