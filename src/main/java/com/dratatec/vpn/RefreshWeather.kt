/*
 * Fetches weather JSON on the IO dispatcher and, after a 30-second delay, reports its city and
 * rounded temperature to Assistant.
 */
package com.dratatec.vpn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun CoroutineScope.refreshWeather() {
    // A failed fetch becomes an empty string and ends the call.
    val raw = withContext(Dispatchers.IO) { runCatching { Core.weather() }.getOrDefault("") }
    if (raw.isBlank()) return
    runCatching {
        val json = JSONObject(raw)
        delay(30_000L)
        Assistant.weather(json.optString("city"), Math.round(json.optDouble("temp")).toInt())
    }
}
