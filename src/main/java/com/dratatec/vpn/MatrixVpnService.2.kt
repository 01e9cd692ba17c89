/*
 * Builds the JSON array of domain suffixes and hosts that go directly, outside the tunnel. It
 * merges the country in Prefs.detected with every entry of Prefs.COUNTRIES that Prefs.isDirect
 * accepts, and expands each country through the fixed table below.
 */
package com.dratatec.vpn

import java.util.Locale

/**
 * JSON-массив доменных суффиксов, которые идут напрямую: домашняя страна
 * и все страны, отмеченные как «напрямую».
 */
private fun directSuffixesJson(): String {
    // A linked set drops duplicates and keeps insertion order, so the home entries come first;
    // with home "ru" also marked direct, ".ru" appears once.
    val set = linkedSetOf<String>()
    // Домашняя страна — всегда напрямую, даже если в списке ничего не выбрано.
    val home = Prefs.detected.lowercase(Locale.ROOT)
    if (home.isNotBlank()) { set.add(".$home"); DIRECT_BY_COUNTRY[home]?.let { set.addAll(it) } }
    for (c in Prefs.COUNTRIES) if (Prefs.isDirect(c)) { set.add(".$c"); DIRECT_BY_COUNTRY[c]?.let { set.addAll(it) } }
    // The default ", " separator gives output such as [".kg", "24.kg"]. An empty set yields "[]".
    return set.joinToString(prefix = "[", postfix = "]") { "\"$it\"" }
}

/**
 * Keys are lowercase codes. A country with no key here still gets its own ".code" suffix from the
 * callers above.
 */
private val DIRECT_BY_COUNTRY = mapOf(
    "ru" to listOf(".ru", ".рф", ".su", "yandex.net", "yandex.com", "yastatic.net",
        "vk.com", "userapi.com", "vkuser.net", "vkuservideo.net", "mycdn.me",
        "ok.ru", "sberbank.com", "gosuslugi.org"),
    "ir" to listOf(".ir", "aparat.com", "digikala.com", "snapp.ir", "cafebazaar.ir", "divar.ir"),
    "cn" to listOf(".cn", "baidu.com", "qq.com", "weixin.qq.com", "taobao.com", "tmall.com",
        "alipay.com", "bilibili.com", "weibo.com", "jd.com", "alicdn.com"),
    "tm" to listOf(".tm", "turkmenportal.com", "turkmentv.gov.tm", "belet.com.tm"),
    "kz" to listOf(".kz", ".қаз", "kaspi.kz", "halykbank.kz", "egov.kz"),
    "uz" to listOf(".uz", "click.uz", "payme.uz", "myuztelecom.uz"),
    "az" to listOf(".az", "azal.az", "kapitalbank.az"),
    "by" to listOf(".by", ".бел", "onliner.by", "belarusbank.by"),
    "kg" to listOf(".kg", "24.kg"),
    "tj" to listOf(".tj"),
    "tr" to listOf(".tr", "trendyol.com", "hepsiburada.com", "sahibinden.com"),
)
