package com.dratatec.vpn

import org.json.JSONObject

data class UpdateInfo(val version: Int, val apk: String, val note: String)

/** Сведения о новой версии от ядра; null — нет связи или ответ не читается. */
fun readUpdate(): UpdateInfo? = runCatching {
    val o = JSONObject(Core.updateInfo())
    UpdateInfo(o.getInt("version"), o.optString("apk"), o.optString("note"))
}.getOrNull()
