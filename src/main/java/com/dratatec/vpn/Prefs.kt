/*
 * Keeps the app's settings in memory and writes them to the private "matrix" SharedPreferences
 * file. load must run before the fields are read, since every field starts at a built-in default
 * until then. Each setter updates its field and then saves it with apply, which writes in the
 * background. Per-country direct flags either follow the detected country while auto mode is on,
 * or use stored manual values once a manual change freezes auto mode.
 */
package com.dratatec.vpn

import android.content.Context

object Prefs {
    private const val FILE = "matrix"
    private const val KEY_SHARE = "share_enabled"
    private const val KEY_AUTO = "direct_auto"
    private const val KEY_REGION = "sub_region"
    private const val KEY_REGION_CHOSEN = "region_chosen"
    private const val KEY_ABOUT = "about_read"
    private const val KEY_NAME = "user_name"
    private const val KEY_TONE = "ai_tone"
    var aboutRead = false; private set
    var trialStart = 0L; private set
    /**
     * Counts whole elapsed hours, rounded down. For example, 0.9 h used gives 0, so 24 is
     * returned; 25.5 h used gives 25, and 24 − 25 is clamped up to 0. A trialStart of zero or
     * less, as before load has run, reports the full 24.
     */
    fun trialHoursLeft(): Int {
        if (trialStart <= 0) return 24
        val used = (System.currentTimeMillis() - trialStart) / 3_600_000L
        return (24 - used).coerceIn(0, 24).toInt()
    }
    val COUNTRIES = listOf("ru", "ir", "cn", "tm")

    /** Country detected at load — auto-direct default. */
    var detected = ""; private set

    private val direct = HashMap<String, Boolean>()
    var autoDirect = true; private set

    /** Selected sub-region: defaults to "ru" when the detected country is "ru", else "tm". */
    var subRegion = ""; private set
    var regionChosen = false; private set
    /**
     * Turning auto off while it is on saves the current auto result, so isDirect keeps its answers
     * afterwards: only the detected country is true, both in memory and on disk. Turning auto back
     * on leaves the stored manual flags in place, but load ignores them while auto is on.
     */
    fun setAuto(ctx: Context, on: Boolean) {
        if (!on && autoDirect) {                       // freezing the auto pick
            for (c in COUNTRIES) {                     // → snapshot all states
                direct[c] = (c == detected)
                put(ctx, "direct_$c", c == detected)
            }
        }
        autoDirect = on
        put(ctx, KEY_AUTO, on)
    }

    var userName = ""; private set
    var aiTone = "calm"; private set
    var aiToneChosen = false; private set

    // Floating panel: enabled flag + dock position
    var panelEnabled = true; private set
    var panelY = 0.45f; private set
    var panelLeft = true; private set

    /** Master toggle for sharing. Off by default. */
    var shareEnabled = false
        private set

    fun load(ctx: Context) {
        val sp = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        shareEnabled = sp.getBoolean(KEY_SHARE, false)
        detected = Country.detect(ctx).lowercase()
        trialStart = sp.getLong("trial_start", 0L)
        // The first load records the trial start and saves it; later loads reuse the saved value.
        if (trialStart == 0L) {
            trialStart = System.currentTimeMillis()
            sp.edit().putLong("trial_start", trialStart).apply()
        }
        autoDirect = sp.getBoolean(KEY_AUTO, true)
        subRegion  = sp.getString(KEY_REGION, "") ?: ""
        regionChosen = sp.getBoolean(KEY_REGION_CHOSEN, false)
        // A missing or blank stored region gets the default, and that default is saved.
        if (subRegion.isBlank()) {                       // default: from detected country
            subRegion = (if (detected == "ru") "ru" else "tm")
            sp.edit().putString(KEY_REGION, subRegion).apply()
        }
        aboutRead = sp.getBoolean(KEY_ABOUT, false)
        // Detection runs only when the key is absent. A blank result is not saved, so detection is
        // tried again on the next load.
        userName = sp.getString(KEY_NAME, null)
            ?: UserName.detect(ctx).also {
                if (it.isNotBlank()) sp.edit().putString(KEY_NAME, it).apply()
            }
        aiTone        = sp.getString(KEY_TONE, "")?.ifBlank { "calm" } ?: "calm"
        // This is true only when a non-blank tone was saved; a blank or missing tone gives "calm"
        // with no choice made.
        aiToneChosen  = sp.getString(KEY_TONE, null)?.isNotBlank() == true
        panelEnabled  = sp.getBoolean("panel_on", true)
        panelY        = sp.getFloat("panel_y", 0.45f)
        panelLeft     = sp.getBoolean("panel_left", true)
        // With auto on and "ir" detected, only "ir" maps to true.
        direct.clear()
        COUNTRIES.forEach {                      // auto → derive from detected country
            direct[it] = if (autoDirect) (it == detected) else sp.getBoolean("direct_$it", false)
        }
    }

    /**
     * Uses the same fallback as load, so it still gives a sensible answer before load has filled
     * subRegion.
     */
    fun region() = subRegion.ifBlank { if (detected == "ru") "ru" else "tm" }
    fun setRegion(ctx: Context, code: String) {
        subRegion = code; regionChosen = true
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
            .putString(KEY_REGION, code).putBoolean(KEY_REGION_CHOSEN, true).apply()
    }
    fun setAboutRead(ctx: Context) { aboutRead = true; put(ctx, KEY_ABOUT, true) }
    fun setName(ctx: Context, name: String) {
        // For example, "  Alexandrina Smithson " becomes "Alexandrina Smit".
        userName = name.trim().take(16)
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_NAME, userName).apply()
    }
    fun setTone(ctx: Context, code: String) {
        aiTone = code; aiToneChosen = true
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_TONE, code).apply()
    }
    fun setPanel(ctx: Context, on: Boolean) { panelEnabled = on; put(ctx, "panel_on", on) }
    fun savePanelPos(ctx: Context, y: Float, left: Boolean) {
        // Values outside the range are clamped, so y = 1.2 is stored as 0.95.
        panelY = y.coerceIn(0.05f, 0.95f); panelLeft = left
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
            .putFloat("panel_y", panelY).putBoolean("panel_left", left).apply()
    }

    fun setShare(ctx: Context, on: Boolean) {
        shareEnabled = on
        put(ctx, KEY_SHARE, on)
    }

    fun setDirect(ctx: Context, country: String, on: Boolean) {
        // The first manual edit freezes auto mode by saving its current result, and only then
        // overrides one country.
        if (autoDirect) setAuto(ctx, false)            // manual edit freezes auto
        direct[country] = on
        put(ctx, "direct_$country", on)
    }

    /**
     * Any country not in the map, including every code outside COUNTRIES, reads as false.
     */
    fun isDirect(country: String) = direct[country] == true

    private fun put(ctx: Context, key: String, v: Boolean) =
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, v).apply()
}
