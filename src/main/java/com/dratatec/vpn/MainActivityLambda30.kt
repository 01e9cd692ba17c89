package com.dratatec.vpn

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Captured values are passed to onTextEntered in fixed order, with the entered text last.
 */
class MainActivityLambda30(private val scope: CoroutineScope, private val state1: MutableState<*>, private val state2: MutableState<*>, private val context: Context, private val key: String, private val state3: MutableState<*>, private val state4: MutableState<*>) : (String) -> Any?  {
    override fun invoke(p1: String): Any? {
        return onTextEntered(scope,state1,state2,context,key,state3,state4,p1)
    }
}
