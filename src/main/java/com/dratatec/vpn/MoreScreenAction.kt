package com.dratatec.vpn

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class MoreScreenAction(
    private val code: CoroutineScope,
    private val key: MutableState<*>,
    private val available: MutableState<*>,
    private val loading: MutableState<*>,
    private val data: MutableState<*>,
) : Function0<Any?> {
    /**
     * Each call passes the same five captured values to onAction and returns its result.
     */
    override fun invoke(): Any? {
        return onAction(code, key, available, loading, data)
    }
}
