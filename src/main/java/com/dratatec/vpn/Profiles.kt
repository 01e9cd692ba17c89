/*
 * Holds the server profile list and the active profile id in memory. The built-in "matrix" entry
 * is at the head and user profiles follow it. load rebuilds both values from the "matrix"
 * SharedPreferences file, where profiles sit under "profiles" as a JSON array and the active id
 * sits under "active". add, setBridge and remove each replace the list with a new copy and then
 * call persist. persist writes the user profiles back and sends the same JSON, tagged with
 * deviceId, to Core.syncProfiles on a new thread. setActive stores only the id.
 */
package com.dratatec.vpn

import android.content.Context
import android.provider.Settings
import org.json.JSONArray
import org.json.JSONObject

// Профили серверов. "matrix" — встроенный профиль, он всегда первый в списке
// и не сохраняется. Остальные профили добавляет пользователь.
object Profiles {
    /**
     * Used both as the id of the built-in profile and as the fallback active id, and remove
     * refuses to delete it.
     */
    const val MATRIX_ID = "matrix"

    data class Profile(
        val id: String,
        val name: String,
        val links: String,
        val bridge: Boolean = false,
    ) {
        /**
         * persist and syncNow use this to leave the built-in entry out of the stored and uploaded
         * JSON.
         */
        val isMatrix get() = id == MATRIX_ID
    }

    private const val FILE = "matrix"
    /**
     * Starts with the built-in entry, which has empty links, so getList and active() have an
     * element before load runs.
     */
    @Volatile private var list: List<Profile> = listOf(Profile(MATRIX_ID, "MATRIX VPN", ""))
    @Volatile private var activeId: String = MATRIX_ID
    /**
     * Set by load, and persist checks it to decide whether to call load before writing.
     */
    @Volatile private var loaded = false

    fun getList(): List<Profile> = list
    fun getActiveId(): String = activeId

    fun load(ctx: Context) {
        val sp = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        val l = mutableListOf(Profile(MATRIX_ID, "MATRIX VPN", ""))
        sp.getString("profiles", null)?.let {
            // If the JSON is malformed or an entry lacks "id", "name" or "links", parsing stops.
            // Entries read before the error stay and later ones are lost. A missing "bridge" reads
            // as false.
            runCatching {
                val a = JSONArray(it)
                for (i in 0 until a.length()) {
                    val o = a.getJSONObject(i)
                    l.add(Profile(o.getString("id"), o.getString("name"), o.getString("links"), o.optBoolean("bridge")))
                }
            }
        }
        // The whole list is swapped in one write, so readers see either the old list or the new
        // one.
        list = l
        loaded = true
        activeId = sp.getString("active", MATRIX_ID) ?: MATRIX_ID
        // A stored id that matches no loaded profile falls back to the built-in profile.
        if (list.none { it.id == activeId }) activeId = MATRIX_ID
    }

    // Имя главного VPN-профиля зависит от региона.
    fun matrixName(): String = if (Prefs.region() == "ru") "MATRIX RUS" else "MATRIX TM"

    /**
     * Falls back to the first entry, the built-in profile, when no profile matches activeId.
     */
    fun active(): Profile = list.firstOrNull { it.id == activeId } ?: list.first()

    // Выгрузка только пользовательских профилей.
    fun syncNow(ctx: Context) {
        // Reloads from storage first, so it uploads the stored profiles. The upload runs on its
        // own thread and any failure is swallowed.
        load(ctx)
        val a = JSONArray()
        list.filter { !it.isMatrix }.forEach {
            a.put(JSONObject().put("id", it.id).put("name", it.name).put("links", it.links).put("bridge", it.bridge))
        }
        val dev = deviceId(ctx)
        val payload = a.toString()
        Thread { runCatching { Core.syncProfiles(dev, payload) } }.start()
    }

    fun useMatrix(ctx: Context) {
        load(ctx)
        if (activeId != MATRIX_ID) setActive(ctx, MATRIX_ID)
    }

    /**
     * Does not check that the id exists, but the next load resets an unknown id to the built-in
     * profile.
     */
    fun setActive(ctx: Context, id: String) {
        activeId = id
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("active", id).apply()
    }

    fun add(ctx: Context, name: String, links: String) {
        // For example, a nanoTime of 36 gives the id "u10". A blank name becomes the translated
        // default, and the new profile becomes active.
        val id = "u" + System.nanoTime().toString(36)
        list = list + Profile(id, name.ifBlank { Lang.t("prof.default") }, links.trim(), false)
        persist(ctx)
        setActive(ctx, id)
    }

    fun setBridge(ctx: Context, id: String, on: Boolean) {
        // An unknown id leaves the list unchanged, but it is still persisted.
        list = list.map { if (it.id == id) it.copy(bridge = on) else it }
        persist(ctx)
    }

    // Встроенный профиль удалить нельзя.
    fun remove(ctx: Context, id: String) {
        if (id == MATRIX_ID) return
        list = list.filter { it.id != id }
        // The active id is reset before persist, so storage never points at the removed profile.
        if (activeId == id) setActive(ctx, MATRIX_ID)
        persist(ctx)
    }

    private fun persist(ctx: Context) {
        if (!loaded) load(ctx)
        val a = JSONArray()
        list.filter { !it.isMatrix }.forEach {
            a.put(JSONObject().put("id", it.id).put("name", it.name).put("links", it.links).put("bridge", it.bridge))
        }
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("profiles", a.toString()).apply()
        val dev = deviceId(ctx)
        val payload = a.toString()
        Thread { runCatching { Core.syncProfiles(dev, payload) } }.start()
    }

    // ID устройства: "MX-" и первые 8 символов ANDROID_ID в верхнем регистре.
    fun deviceId(ctx: Context): String {
        // A null ANDROID_ID gives just "MX-". For example, "a1b2c3d4e5" gives "MX-A1B2C3D4".
        val aid = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return "MX-" + aid.take(8).uppercase()
    }
}
