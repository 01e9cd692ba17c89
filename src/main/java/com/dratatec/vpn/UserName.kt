/*
 * Derives an owner's first name from the device's user-set name. detect takes the first non-blank
 * value among three settings keys, returning "" if none, and hands it to clean. clean rejects
 * names found in the build model string, cuts off an owner marker, then returns the first word
 * passing length, digit, brand-prefix and letter checks, capitalised.
 */
package com.dratatec.vpn

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.Locale

/**
 * Определение имени владельца из названия устройства, напр.
 * "Sergey's Galaxy S24" → «Sergey».
 */
object UserName {

    private val JUNK = listOf("galaxy", "redmi", "xiaomi", "poco", "iphone", "ipad", "honor", "huawei",
        "samsung", "realme", "oneplus", "oppo", "vivo", "nokia", "tecno", "infinix", "pixel", "moto",
        "motorola", "zte", "meizu", "asus", "sony", "lenovo", "phone", "телефон", "смартфон", "device",
        "android", "mobile", "tablet")
    private val OWNER = listOf("'s", "’s", "телефон", "смартфон", "phone")

    fun detect(ctx: Context): String {
        val raw = listOf(
            runCatching { Settings.Global.getString(ctx.contentResolver, "device_name") }.getOrNull(),
            runCatching { Settings.Secure.getString(ctx.contentResolver, "bluetooth_name") }.getOrNull(),
            runCatching { Settings.System.getString(ctx.contentResolver, "device_name") }.getOrNull()
        ).firstOrNull { !it.isNullOrBlank() }
            ?: return ""
        return clean(raw)
    }

    fun clean(raw: String): String {
        val model = "${Build.MODEL} ${Build.MANUFACTURER} ${Build.DEVICE}".lowercase()
        var s = raw.trim()
        // A name contained in the model, manufacturer or device string is a default, not an
        // owner's name; a blank input also lands here.
        if (model.contains(s.lowercase())) return ""
        // отрезаем маркер владельца: "'s" — оставляем часть до него, иначе — часть после него
        for (m in OWNER) {
            val idx = s.lowercase().indexOf(m)
            // Possessive markers keep the text before them, other markers keep the text after, so
            // "Телефон Сергея" becomes "Сергея".
            if (idx >= 0) s = if (m.startsWith("'") || m.startsWith("’")) s.substring(0, idx) else s.substring(idx + m.length)
            s = s.trim()
        }
        for (word in s.split(' ', '-', '_', '.').map { it.trim() }) {
            if (word.length !in 2..16) continue
            if (word.any { it.isDigit() }) continue
            // Brand words are matched as prefixes, so "Galaxy" and "Pixel" are skipped.
            if (JUNK.any { word.lowercase().startsWith(it) }) continue
            if (!word.all { it.isLetter() || it == '\'' }) continue
            return word.replaceFirstChar { it.uppercase() }
        }
        return ""
    }
}
