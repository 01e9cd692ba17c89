package com.dratatec.vpn

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.json.JSONObject

internal suspend fun pollProgress(busy: MutableState<Boolean>,
                                 dlDone: MutableState<Long>,
                                 dlTotal: MutableState<Long>) {
    while (busy.value) {
        try {
            val p = JSONObject(Core.updateProgress())
            dlDone.value = p.optLong("done")
            dlTotal.value = p.optLong("total")
        } catch (_: Throwable) {}
        delay(400)
    }
}
