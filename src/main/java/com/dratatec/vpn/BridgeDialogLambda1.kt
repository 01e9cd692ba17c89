package com.dratatec.vpn

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class BridgeDialogLambda1(private val scope: CoroutineScope, private val method: MutableState<String>, private val error: MutableState<Boolean>, private val context: Context, private val key: String, private val opened: MutableState<Boolean>, private val busy: MutableState<Boolean>) : () -> Any?  {
    override fun invoke(): Any? {
        // Captured states are forwarded unchanged, in launchPayment's parameter order, on every
        // invocation.
        return launchPayment(scope,method,error,context,key,opened,busy)
    }
}
