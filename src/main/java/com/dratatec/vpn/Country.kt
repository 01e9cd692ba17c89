/*
 * Works out the user's country as a lowercase two-letter code and turns codes into display names
 * and flag emoji. detect tries the network country, then the SIM country, then the UI language,
 * and returns an empty string if none fits. name shows "—" for that empty string.
 */
package com.dratatec.vpn

import android.content.Context
import android.telephony.TelephonyManager

object Country {
    val SUPPORTED = setOf("ru", "ir", "cn", "tm")

    fun detect(ctx: Context): String {
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // A blank result falls through, so an empty network ISO moves on to the SIM, and an empty
        // SIM ISO moves on to the locale.
        tm?.networkCountryIso?.lowercase()?.takeIf(String::isNotBlank)?.let { return it }
        tm?.simCountryIso?.lowercase()?.takeIf(String::isNotBlank)?.let { return it }
        val lang = ctx.resources.configuration.locales[0].language
        // Only four languages map: "fa" gives "ir", while "de" gives "".
        return when (lang) {
            "ru" -> "ru"
            "fa" -> "ir"
            "zh" -> "cn"
            "tk" -> "tm"
            else -> ""
        }
    }

    fun name(code: String): String = when (code) {
        "ru" -> "Россия"
        "ir" -> "Иран"
        "cn" -> "Китай"
        "tm" -> "Türkmenistan"
        "kz" -> "Қазақстан"
        "uz" -> "Oʻzbekiston"
        "kg" -> "Кыргызстан"
        "tj" -> "Тоҷикистон"
        "az" -> "Azərbaycan"
        "by" -> "Беларусь"
        "tr" -> "Türkiye"
        "" -> "—"
        else -> code.uppercase()
    }

    fun flag(code: String): String = when (code) {
        "ru" -> "🇷🇺"
        "ir" -> "🇮🇷"
        "cn" -> "🇨🇳"
        "tm" -> "🇹🇲"
        "kz" -> "🇰🇿"
        "uz" -> "🇺🇿"
        "kg" -> "🇰🇬"
        "tj" -> "🇹🇯"
        "az" -> "🇦🇿"
        "by" -> "🇧🇾"
        "tr" -> "🇹🇷"
        else -> "🌐"
    }
}
