/*
 * Wraps a payment start as a no-argument function object, so a caller can keep it and invoke it
 * later with the same captured context, key and state holders.
 */
package com.dratatec.vpn

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class BridgePurchase(private val scope: CoroutineScope, private val method: MutableState<String>, private val error: MutableState<Boolean>, private val context: Context, private val key: String, private val opened: MutableState<Boolean>, private val busy: MutableState<Boolean>) : () -> Any?  {
    override fun invoke(): Any? {
        // Captured states are forwarded unchanged to startPayment on every invocation.
        return scope.startPayment(context,key,method,error,opened,busy)
    }
}
