/*
 * Merges extra assistant phrases for a tone, key and language from three tables, with any missing
 * level giving an empty list.
 */
package com.dratatec.vpn

object AssistantMore {
    /**
     * Built on the first call to of, and the four tone keys here are the only ones this table
     * answers.
     */
    private val extra: Map<String, Map<String, Map<String, List<String>>>> by lazy {
        mapOf(
            "calm" to AssistantCalmMore.M,
            "humor" to AssistantHumor.M,
            "strict" to AssistantGrumpy.M,
            "harsh" to AssistantHarsh.M,
        )
    }

    /**
     * The order is extra, then AssistantWide, then AssistantName, and duplicates are kept.
     */
    fun of(tone: String, key: String, lang: String): List<String> =
        (extra[tone]?.get(key)?.get(lang) ?: emptyList()) +
            (AssistantWide.M[tone]?.get(key)?.get(lang) ?: emptyList()) +
            (AssistantName.M[tone]?.get(key)?.get(lang) ?: emptyList())
}
