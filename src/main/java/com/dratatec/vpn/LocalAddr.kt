package com.dratatec.vpn

import java.net.Inet4Address
import java.net.NetworkInterface

/** Локальные IPv4 этого телефона: Wi-Fi, «точка доступа» телефона и т.п. — только реально поднятые. */
object LocalAddr {

    data class Addr(val ip: String, val hotspot: Boolean)

    /** Мобильные интерфейсы — их пропускаем. */
    private val MOBILE = listOf("rmnet", "ccmni", "pdp", "seth", "v4-rmnet", "clat")

    /** Признаки «точки доступа» телефона (хотспот). */
    private val AP_PREFIXES = listOf("swlan", "ap", "wlan1", "softap", "rndis", "usb")

    /** Типичные подсети точки доступа Android. */
    private val AP_NETS = listOf("192.168.49.", "192.168.43.", "192.168.42.", "192.168.50.")

    /**
     * Returns each site-local IPv4 once, skipping tunnel, PPP, mobile and loopback interfaces; an
     * interface that throws skips only itself.
     */
    fun list(): List<Addr> {
        val out = mutableListOf<Addr>()
        val ifaces = runCatching { NetworkInterface.getNetworkInterfaces()?.toList() }
            .getOrNull().orEmpty()
        for (ni in ifaces) {
            runCatching {
                val name = ni.name?.lowercase() ?: return@runCatching
                if (name.startsWith("tun") || name.startsWith("ppp")) return@runCatching
                if (MOBILE.any { name.startsWith(it) }) return@runCatching
                if (ni.isLoopback) return@runCatching
                for (a in ni.inetAddresses.toList()) {
                    if (a is Inet4Address && !a.isLoopbackAddress && a.isSiteLocalAddress) {
                        val ip = a.hostAddress ?: continue
                        // Either an access-point name prefix or a typical access-point subnet
                        // marks the address as hotspot, so "ap" matches any name starting with
                        // those letters.
                        val hotspot = AP_PREFIXES.any { p -> name.startsWith(p) } ||
                                AP_NETS.any { n -> ip.startsWith(n) }
                        // When two interfaces share an IP, the first one's hotspot flag is kept.
                        if (out.none { it.ip == ip }) out.add(Addr(ip, hotspot))
                    }
                }
            }
        }
        // запасной путь: адрес, с которым телефон реально ходит наружу
        if (out.isEmpty()) bySocket()?.let { out.add(Addr(it, AP_NETS.any { n -> it.startsWith(n) })) }
        return out
    }

    /** Обычный Wi-Fi (исходящая сеть) — первый, который не «точка доступа». */
    fun wifiAddr(): String? = list().firstOrNull { !it.hotspot }?.ip

    /**
     * Адрес точки доступа. Сначала ищем реальный адрес хотспота среди интерфейсов; если его нет,
     * а точка доступа поднята ([hotspotOn]), — типичный шлюз её подсети, к которому удаётся
     * привязать сокет. Иначе null.
     */
    fun hotspotAddr(hotspotOn: Boolean): String? {
        list().firstOrNull { it.hotspot }?.let { return it.ip }          // реальный swlan/ap

        // The gateway guess is tried only when the caller says the hotspot is up.
        if (!hotspotOn) return null // хотспот не поднят

        // хотспот поднят, но адреса ещё не видны NetworkInterface —
        // берём типичный шлюз той подсети, где он обычно живёт.
        return AP_NETS.map { it + "1" }.firstOrNull { isMine(it) }
    }

    /** Этот ли IP реально наш локальный (привязка сокета удаётся). */
    fun isMine(ip: String): Boolean = runCatching {
        java.net.DatagramSocket(0, java.net.InetAddress.getByName(ip)).use { } ; true
    }.getOrDefault(false)

    private fun bySocket(): String? = runCatching {
        // Connecting a UDP socket sends nothing; it only picks the route, whose source address
        // becomes localAddress. The matrix.route.probe setting points the probe elsewhere (tests:
        // this machine).
        java.net.DatagramSocket().use { s ->
            s.connect(java.net.InetAddress.getByName(System.getProperty("matrix.route.probe") ?: "8.8.8.8"), 53)
            // A wildcard or loopback source means no usable route, so null is returned.
            s.localAddress?.hostAddress?.takeIf { it != "0.0.0.0" && !it.startsWith("127.") }
        }
    }.getOrNull()
}
