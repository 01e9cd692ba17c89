/*
 * Requests a payment link for a tariff key, method and region, opens it with an ACTION_VIEW
 * intent, and reports the outcome through Compose states.
 */
package com.dratatec.vpn

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

fun CoroutineScope.startPayment(
    context: Context,
    key: String,
    method: MutableState<String>,
    error: MutableState<Boolean>,
    opened: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    region: String = "tm"
) {
    // Any failure in the request or in JSON parsing leaves res null.
    val res =
        runCatching {
            JSONObject(
                Core.createPayment(
                    Profiles.deviceId(context),
                    key,
                    method.value,
                    region
                )
            )
        }.getOrNull()
    val url = res?.optString("url").orEmpty()
    // Both a null response and one without a url set error.
    if (url.isEmpty()) error.value = true else {
        opened.value = true
        runCatching {
            // NEW_TASK allows launching from a non-activity context, and a launch failure sets
            // error.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure { error.value = true }
    }
    // busy is cleared on every path.
    busy.value = false
}
