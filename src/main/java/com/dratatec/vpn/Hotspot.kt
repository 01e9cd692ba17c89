/*
 * Starts and stops a local-only Wi-Fi hotspot through WifiManager, keeping the reservation, its
 * credentials and a localized error in shared singleton fields. start registers a callback whose
 * onStarted, onStopped and onFailed update those fields and then call onChange, so callers re-read
 * info and error there. stop closes the reservation and clears the state without calling onChange.
 */
package com.dratatec.vpn

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log

/** «Точка доступа» телефона через startLocalOnlyHotspot(). */
object Hotspot {

    data class Info(val ssid: String, val password: String)

    @Volatile var info: Info? = null
        private set
    @Volatile var error: String? = null
        private set
    /**
     * A non-null reservation is what isOn reports as the hotspot being up.
     */
    private var reservation: WifiManager.LocalOnlyHotspotReservation? = null

    fun isOn() = reservation != null

    /** onChange вызывается при изменении состояния. */
    @SuppressLint("MissingPermission")
    fun start(ctx: Context, onChange: () -> Unit) {
        // A repeated start while a reservation is held returns without calling onChange.
        if (reservation != null) return
        val wm = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wm == null) { error = Lang.t("hs.err.wifi"); onChange(); return }
        error = null
        try {
            // With a null handler, the callbacks run on the main thread.
            wm.startLocalOnlyHotspot(object : WifiManager.LocalOnlyHotspotCallback() {
                override fun onStarted(res: WifiManager.LocalOnlyHotspotReservation) {
                    // info may be null if reading the configuration threw, while isOn still
                    // returns true.
                    reservation = res; info = read(res)
                    VpnLog.add("точка доступа поднята: ${info?.ssid}")
                    onChange()
                }
                override fun onStopped() {
                    reservation = null; info = null
                    VpnLog.add("точка доступа выключена"); onChange()
                }
                override fun onFailed(reason: Int) {
                    reservation = null; info = null
                    error = when (reason) {
                        ERROR_INCOMPATIBLE_MODE -> Lang.t("hs.err.busy")
                        ERROR_TETHERING_DISALLOWED -> Lang.t("hs.err.denied")
                        else -> Lang.t("hs.err.fail")
                    }
                    VpnLog.add("точка доступа не поднялась ($reason)"); onChange()
                }
            }, null)
        } catch (t: Throwable) {
            Log.e("MatrixVPN", "hotspot", t)
            error = Lang.t("hs.err.fail"); onChange()
        }
    }

    fun stop() {
        // Any exception from close is swallowed, so the fields below are cleared regardless.
        runCatching { reservation?.close() }
        reservation = null; info = null
    }

    @Suppress("DEPRECATION")
    private fun read(res: WifiManager.LocalOnlyHotspotReservation): Info? = runCatching {
        // From Android 11 (R) the reservation exposes SoftApConfiguration; earlier releases only
        // have the deprecated WifiConfiguration, which may be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val c = res.softApConfiguration
            Info(c.ssid ?: "", c.passphrase ?: "")
        } else {
            val c = res.wifiConfiguration
            Info(c?.SSID ?: "", c?.preSharedKey ?: "")
        }
    }.getOrNull()

    /** Имя/пароль в формате WIFI: — для сканирования другим телефоном. */
    fun wifiQr(i: Info) = "WIFI:S:${i.ssid};T:WPA;P:${i.password};;"
}
