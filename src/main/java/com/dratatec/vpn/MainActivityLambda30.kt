package com.dratatec.vpn

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Captured values are passed to onTextEntered in fixed order, with the entered text last.
 */
class MainActivityLambda30(private val scope: CoroutineScope, private val state1: MutableState<String>, private val state2: MutableState<Boolean>, private val context: Context, private val key: String, private val state3: MutableState<Boolean>, private val state4: MutableState<Boolean>) : (String) -> Any?  {
    override fun invoke(p1: String): Any? {
        return onTextEntered(scope,state1,state2,context,key,state3,state4,p1)
    }
}

/**
 * Subscription purchase for the region given as text: the same steps as the bridge packs, with the
 * tariff key, the method, the error, opened and busy states in startPayment's order.
 */
internal fun onTextEntered(
    scope: CoroutineScope, method: MutableState<String>, error: MutableState<Boolean>, context: Context,
    key: String, opened: MutableState<Boolean>, busy: MutableState<Boolean>, region: String,
) = scope.startPayment(context, key, method, error, opened, busy, region)
