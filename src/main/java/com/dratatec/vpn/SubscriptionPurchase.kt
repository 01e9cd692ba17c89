package com.dratatec.vpn

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Captured values are passed to buySubscription in fixed order, with the region last.
 */
class SubscriptionPurchase(private val scope: CoroutineScope, private val method: MutableState<String>, private val error: MutableState<Boolean>, private val context: Context, private val key: String, private val opened: MutableState<Boolean>, private val busy: MutableState<Boolean>) : (String) -> Any?  {
    override fun invoke(region: String): Any? {
        return buySubscription(scope,method,error,context,key,opened,busy,region)
    }
}

/**
 * Subscription purchase for the region given as text: the same steps as the bridge packs, with the
 * tariff key, the method, the error, opened and busy states in startPayment's order.
 */
internal fun buySubscription(
    scope: CoroutineScope, method: MutableState<String>, error: MutableState<Boolean>, context: Context,
    key: String, opened: MutableState<Boolean>, busy: MutableState<Boolean>, region: String,
) = scope.startPayment(context, key, method, error, opened, busy, region)
