package com.dratatec.vpn

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class TvStatusCheck(
    private val scope: CoroutineScope,
    private val key: MutableState<String>,
    private val available: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val data: MutableState<String>,
) : Function0<Any?> {
    /**
     * Each call passes the same five captured values to checkTvStatus and returns its result.
     */
    override fun invoke(): Any? {
        return checkTvStatus(scope, key, available, loading, data)
    }
}

/**
 * Приставка и телевизор: спрашивает у ядра, разрешена ли эта сеть, и адрес сервера имён.
 * loading shows tv.wait, available picks tv.ok or tv.no, data gets the DNS address and key the
 * message key of a failure ("" when none). Without an active subscription the core is not asked.
 */
internal fun checkTvStatus(
    scope: CoroutineScope, key: MutableState<String>, available: MutableState<Boolean>,
    loading: MutableState<Boolean>, data: MutableState<String>,
) = scope.launch(Dispatchers.IO) {
    loading.value = true
    key.value = ""
    if (!Sub.activeNow()) key.value = "tv.needsub"
    else runCatching { JSONObject(Core.tvStatus()) }
        .onSuccess { available.value = it.optBoolean("allowed"); data.value = it.optString("dns") }
        .onFailure { key.value = "tv.fail" }
    loading.value = false
}
