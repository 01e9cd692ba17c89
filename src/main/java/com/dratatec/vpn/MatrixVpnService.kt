package com.dratatec.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import io.nekohasekai.libbox.BoxService
import io.nekohasekai.libbox.InterfaceUpdateListener
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.NetworkInterfaceIterator
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.StringIterator
import io.nekohasekai.libbox.TunOptions
import io.nekohasekai.libbox.WIFIState
import java.net.Inet6Address
import java.net.InetSocketAddress
import java.net.InterfaceAddress
import java.net.NetworkInterface
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MatrixVpnService : VpnService(), PlatformInterface {

    internal var box: BoxService? = null
    internal var tun: ParcelFileDescriptor? = null
    internal val scope = CoroutineScope(Dispatchers.IO)
    private var netCallback: ConnectivityManager.NetworkCallback? = null
    internal val gate = Any()
    @Volatile internal var busy = false
    @Volatile private var lastIface = "" // последний реальный интерфейс: чтобы ловить переключение Wi-Fi↔LTE
    @Volatile internal var startingFd = -1

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_DISCONNECT -> { stopTunnel(); stopSelf(); return START_NOT_STICKY }
            ACTION_CONNECT -> { startTunnel(); return START_STICKY }
        }
        // With no recognised action, as on a system restart of this sticky service, the tunnel
        // permission is checked again. startForeground still runs before stopSelf so the
        // foreground start is honoured on this failure path too.
        if (prepare(this) != null) {
            startForeground(NOTIFICATION_ID, buildNotification(Lang.t("svc.needperm")))
            status = "ошибка: нужно заново разрешить туннель"
            VpnLog.add("Android снял разрешение на туннель — откройте MATRIX VPN и нажмите «Подключить»")
            flushLog()
            stopSelf()
            return START_NOT_STICKY
        }
        startTunnel()
        return START_STICKY
    }

    // Номер текущей попытки подъёма туннеля.
    @Volatile internal var attempt = 0

    private fun startTunnel() {
        Lang.load(this)
        status = "подключаюсь…"
        // Foreground starts before the duplicate check, so even a skipped repeat command satisfies
        // the foreground requirement.
        startForeground(NOTIFICATION_ID, buildNotification(Lang.t("svc.connecting")))
        // Если туннель уже поднимается или поднят — повторный подъём не запускаем.
        val myAttempt = synchronized(gate) {
            // busy covers the window before box exists. Both checks sit under gate so two commands
            // cannot both pass.
            if (busy || box != null) {
                VpnLog.add("туннель уже поднимается — повторную команду пропускаю")
                return
            }
            busy = true; attempt += 1; attempt
        }
        // The attempt number goes with the coroutine, so it can be compared with attempt, which
        // stopTunnel or a later start increments.
        scope.launch { runTunnel(this@MatrixVpnService, myAttempt) }
    }

    // Учёт длительности сессии в минутах.
    private fun countSession() {
        val since = connectedAt
        if (since <= 0L) return
        // Whole minutes only, e.g. 150_000 ms gives 2 and the remaining 30 s are dropped.
        val minutes = (System.currentTimeMillis() - since) / 60_000
        // Cleared before recording so a second stop (onRevoke followed by onDestroy) adds nothing.
        connectedAt = 0
        runCatching { Robot.load(this); Robot.addMinutes(this, minutes) }
    }

    // Отправка накопленного лога в фоновом потоке.
    internal fun flushLog() {
        val id = Profiles.deviceId(this)
        Thread {
            runCatching {
                // Draining happens on the worker thread, so lines added after this call may still
                // go into this batch.
                val batch = VpnLog.drain()
                if (batch.isNotBlank()) Core.sendLog(id, batch)
            }
        }.start()
    }

    internal fun stopTunnel() {
        synchronized(gate) { attempt += 1 }    // незавершённая попытка становится устаревшей
        countSession()
        try { Core.stopRouteWatch(); Core.stopServersRefresh() } catch (_: Throwable) {}
        // The core is closed before the TUN descriptor it was handed through openTun.
        try { box?.close() } catch (e: Throwable) { android.util.Log.w(TAG, "sing-box закрылся с ошибкой", e) }
        box = null
        try { Core.xrayStop() } catch (e: Throwable) { android.util.Log.w(TAG, "второй движок не остановился", e) }
        // Every step tolerates null and repeated calls, because onRevoke and onDestroy can both
        // reach here.
        try { tun?.close() } catch (_: Throwable) {}
        tun = null
        Core.disableSharing()
        connectedAt = 0
        status = "отключено"
        VpnLog.add("✕ соединение закрыто")
    }

    override fun onDestroy() { stopTunnel(); super.onDestroy() }
    override fun onRevoke() { stopTunnel(); stopSelf() }

    private fun buildNotification(text: String): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(NotificationManager::class.java)
            // The channel is created only once. IMPORTANCE_LOW keeps the ongoing notification
            // silent.
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, Lang.t("svc.chan"), NotificationManager.IMPORTANCE_LOW))
            }
        }
        return Notification.Builder(this, CHANNEL_ID)
            .setContentTitle("MATRIX VPN")
            .setContentText(text)
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setOngoing(true)
            .build()
    }

    internal fun updateNotification(text: String) {
        val nm = getSystemService(NotificationManager::class.java)
        nm.notify(NOTIFICATION_ID, buildNotification(text))
    }

    /* ---- PlatformInterface ---- */
    // Сокеты ядра защищаются от заворота в собственный туннель.
    override fun autoDetectInterfaceControl(fd: Int) { protect(fd) }
    override fun openTun(options: TunOptions): Int {
        // While startup holds a descriptor (startingFd >= 0) it wins over tun. If neither exists,
        // this throws IllegalStateException.
        if (startingFd >= 0) return startingFd
        return tun?.fd ?: error("TUN не поднят")
    }
    // Лог ядра всегда идёт в логкат, а в журнал — только строки, не признанные шумом.
    override fun writeLog(message: String) {
        android.util.Log.i(TAG, message)
        if (isNoise(message)) return
        VpnLog.add(message)
    }

    /**
     * Шум, который не попадает в журнал: строки с префиксами ERROR[, [Warning], [Info]
     * и строки с частыми малозначимыми сообщениями.
     */
    private fun isNoise(m: String): Boolean {
        val t = m.trimStart()
        // Only the prefix test ignores leading whitespace; the substring tests below look at the
        // raw message.
        if (t.startsWith("ERROR[") || t.startsWith("[Warning]") || t.startsWith("[Info]")) return true
        // шумные сообщения, которые выкидываем
        if (m.contains("packet connection") || m.contains("operation not permitted") ||
            m.contains("inbound connection from") || m.contains("context canceled") ||
            m.contains("missing default interface")) return true
        return false
    }

    override fun findConnectionOwner(
        ipProtocol: Int, sourceAddress: String, sourcePort: Int, destinationAddress: String, destinationPort: Int,
    ): Int {
        val cm = getSystemService(ConnectivityManager::class.java)
        return cm.getConnectionOwnerUid(ipProtocol, InetSocketAddress(sourceAddress, sourcePort), InetSocketAddress(destinationAddress, destinationPort))
    }
    override fun packageNameByUid(uid: Int): String =
        packageManager.getPackagesForUid(uid)?.firstOrNull() ?: ""
    override fun uidByPackageName(packageName: String): Int =
        packageManager.getPackageUid(packageName, 0)
    /**
     * true makes the core call autoDetectInterfaceControl, so its sockets get protect().
     */
    override fun usePlatformAutoDetectInterfaceControl(): Boolean = true
    override fun underNetworkExtension(): Boolean = false
    override fun includeAllNetworks(): Boolean = false
    override fun clearDNSCache() {}
    override fun readWIFIState(): WIFIState? = null
    override fun sendNotification(notification: io.nekohasekai.libbox.Notification) {}
    override fun useProcFS(): Boolean = false

    // Слежение за сетью выхода: при смене сети (Wi-Fi↔LTE) ядру сообщается
    // новый интерфейс по умолчанию.
    override fun startDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        val cm = getSystemService(ConnectivityManager::class.java)
        // Немедленный отчёт о текущей сети.
        reportDefault(cm, listener, underlying(cm), first = true)
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { reportDefault(cm, listener, network) }
            override fun onLinkPropertiesChanged(network: Network, lp: LinkProperties) {
                reportDefault(cm, listener, network)
            }
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                reportDefault(cm, listener, network)
            }
            // On loss another remaining real network is reported, or null, which clears the
            // interface.
            override fun onLost(network: Network) { reportDefault(cm, listener, underlying(cm)) }
        }
        netCallback = cb
        // NOT_VPN keeps this service's own tunnel out of the callbacks.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        // requestNetwork шлёт только лучшую такую сеть (ту, что система выбрала сетью выхода) → сразу
        // получаем «кого слушать», а второстепенная сотовая сеть не выдаётся за основную.
        runCatching { cm.requestNetwork(request, cb) }
    }

    // Текущая РЕАЛЬНАЯ (не-VPN) сеть с интернетом.
    private fun underlying(cm: ConnectivityManager): Network? =
        runCatching { cm.allNetworks }.getOrNull()?.firstOrNull { n ->
            val c = cm.getNetworkCapabilities(n) ?: return@firstOrNull false
            c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                c.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        }

    override fun closeDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        // Clearing netCallback makes a repeated close a no-op.
        val cb = netCallback ?: return
        netCallback = null
        runCatching { getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(cb) }
    }

    // Отдаём ядру реальную сеть выхода. first=true — первый отчёт при старте
    // мониторинга (что уже есть), дальше учитываем только реальную смену.
    private fun reportDefault(
        cm: ConnectivityManager, listener: InterfaceUpdateListener, network: Network?, first: Boolean = false,
    ) {
        // tun*/ppp* не выдаём за сеть выхода.
        val name = network?.let { cm.getLinkProperties(it)?.interfaceName }
        // Returns without touching lastIface, so a tun/ppp report is neither a loss nor a switch.
        if (name != null && (name.startsWith("tun") || name.startsWith("ppp"))) return
        if (network == null || name.isNullOrBlank()) {
            // Сети нет — сообщаем ядру пустой интерфейс.
            runCatching { listener.updateDefaultInterface("", -1, false, false) }
            if (lastIface != "") { lastIface = ""; VpnLog.add("сеть пропала — жду появления") }
            return
        }
        val index = runCatching {
            java.net.NetworkInterface.getByName(name)?.index ?: -1
        }.getOrDefault(-1)
        val caps = cm.getNetworkCapabilities(network)
        // Unknown capabilities are treated as metered.
        val metered = caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        runCatching { listener.updateDefaultInterface(name, index, metered, false) }
        // Tells the system which real network carries this VPN's traffic.
        runCatching { setUnderlyingNetworks(arrayOf(network)) }
        // Повторные коллбэки по той же сети не считаем сменой.
        if (name == lastIface) return
        val before = lastIface
        lastIface = name
        // No reselection on the very first report or when coming back from "no network" (before is
        // "").
        if (!first && before != "") {
            val cellular = caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            VpnLog.add(if (cellular) "сеть сменилась на мобильную — подбираю путь заново"
                       else "сеть сменилась на Wi-Fi — подбираю путь заново")
            runCatching { Core.networkChanged() }
        }
    }

    override fun getInterfaces(): NetworkInterfaceIterator = SystemInterfaces()

    /**
     * Собирает корневые сертификаты Android из TrustManager в PEM-файл для ядра
     * и возвращает путь к нему. Файл кешируется на сутки.
     */
    internal fun caBundle(): String? = runCatching {
        val f = java.io.File(filesDir, "ca-bundle.pem")
        // 24 * 3600_000 = 86_400_000 ms. An empty file is rebuilt even inside that window.
        if (f.exists() && System.currentTimeMillis() - f.lastModified() < 24 * 3600_000L &&
            f.length() > 0) return@runCatching f.absolutePath
        val tmf = javax.net.ssl.TrustManagerFactory.getInstance(
            javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trust store.
        tmf.init(null as java.security.KeyStore?)
        val sb = StringBuilder(); var n = 0
        for (tm in tmf.trustManagers.filterIsInstance<javax.net.ssl.X509TrustManager>())
            for (c in tm.acceptedIssuers) {
                sb.append("-----BEGIN CERTIFICATE-----\n")
                // Standard PEM body: Base64 without wrapping, then cut into 64-character lines.
                for (p in android.util.Base64.encodeToString(c.encoded, android.util.Base64.NO_WRAP)
                    .chunked(64)) sb.append(p).append('\n')
                sb.append("-----END CERTIFICATE-----\n"); n++
            }
        // With no certificates the existing file is left unchanged. Any exception also ends in
        // null.
        if (n == 0) return@runCatching null
        f.writeText(sb.toString())
        VpnLog.add("корневых сертификатов собрано: $n")
        f.absolutePath
    }.getOrNull()

    private class SystemInterfaces : NetworkInterfaceIterator {
        // Interfaces are listed once, when the iterator is created, and later changes are not
        // seen.
        private val iterator = NetworkInterface.getNetworkInterfaces().asSequence().iterator()
        override fun hasNext(): Boolean = iterator.hasNext()
        override fun next(): io.nekohasekai.libbox.NetworkInterface = iterator.next().let { src ->
            io.nekohasekai.libbox.NetworkInterface().apply {
                name = src.name; index = src.index; mtu = src.mtu
                addresses = StringList(src.interfaceAddresses.map { it.toCIDR() })
            }
        }
        private fun InterfaceAddress.toCIDR(): String {
            val prefix = networkPrefixLength.toInt()
            // The IPv6 zone suffix is dropped, e.g. "fe80::1%wlan0" with prefix 64 becomes
            // "fe80::1/64".
            return if (address is Inet6Address) "${address.hostAddress?.substringBefore('%')}/$prefix"
            else "${address.hostAddress}/$prefix"
        }
    }
    private class StringList(private val items: List<String>) : StringIterator {
        private var i = 0
        override fun hasNext(): Boolean = i < items.size
        /**
         * Calling next past the end throws IndexOutOfBoundsException, so callers must check
         * hasNext.
         */
        override fun next(): String = items[i++]
        override fun len(): Int = items.size
    }

    companion object {
        const val ACTION_CONNECT = "com.dratatec.vpn.CONNECT"
        const val ACTION_DISCONNECT = "com.dratatec.vpn.DISCONNECT"
        const val SHARE_PORT = 10808
        private const val CHANNEL_ID = "matrix_vpn"
        private const val NOTIFICATION_ID = 1
        private const val TAG = "MatrixVPN"
        @Volatile var status = "отключено"
            internal set
        /**
         * Both stopTunnel and countSession reset this to 0, which countSession treats as "nothing
         * to record".
         */
        @Volatile var connectedAt = 0L   // начало сессии; 0 — не подключены
            internal set
    }
}

/**
 * Поднимает туннель для попытки [attempt].
 */
internal suspend fun runTunnel(service: MatrixVpnService, attempt: Int) {
    VpnLog.add("— подключение начато —")
    var tun: ParcelFileDescriptor? = null
    var box: BoxService? = null
    val profile = Profiles.active()
    val failure = try {
        Core.setCacheDir(service.cacheDir.absolutePath)
        service.caBundle()?.let { Core.setCaBundle(it) }
        Core.setLogger { VpnLog.add(it) }
        tun = service.Builder().setSession("MATRIX VPN").setMtu(9000)
            .addAddress("172.19.0.1", 30).addRoute("0.0.0.0", 0)
            .establish() ?: error("Android не дал туннель")
        // Until box is kept, openTun hands the core this descriptor.
        service.startingFd = tun.fd
        val fd = tun.fd.toLong()
        val device = Profiles.deviceId(service)
        val config = when {
            // Встроенный профиль: точки даёт контрольный канал, конфиг региона — сервер по подписке.
            profile.isMatrix -> Core.regionConfig(device, Prefs.region(), Core.endpoints(BuildConfig.CTRL_KEY_HEX,
                BuildConfig.CTRL_SEED, service.cacheDir.absolutePath + "/endpoints.json", 10_000), fd, directSuffixesJson())
            profile.bridge -> Core.configFromLinksBridged(profile.links, fd, directSuffixesJson(), true, device)
            else -> Core.configFromLinks(profile.links, fd, directSuffixesJson())
        }
        box = Libbox.newService(config, service)
        box.start()
        null
    } catch (e: Throwable) { e }
    // Under gate the attempt either becomes the tunnel or gives up; busy is cleared either way.
    val current = synchronized(service.gate) {
        val current = service.attempt == attempt
        if (current && failure == null) {
            service.box = box; service.tun = tun
            MatrixVpnService.status = "подключено"
            MatrixVpnService.connectedAt = System.currentTimeMillis()
        }
        service.busy = false; service.startingFd = -1
        current
    }
    if (!current || failure != null) {
        // закрываем то, что открыла эта попытка
        try { box?.close() } catch (_: Throwable) {}
        try { tun?.close() } catch (_: Throwable) {}
        if (!current) { VpnLog.add("попытка отменена: пришла новая команда"); return }
        val why = failure?.message ?: failure.toString()
        VpnLog.add("✗ ОШИБКА: $why")
        MatrixVpnService.status = "ошибка: $why"
        service.updateNotification(Lang.t("svc.error"))
        service.flushLog()
        return
    }
    Traffic.reset()
    service.updateNotification(Lang.t("svc.connected"))
    VpnLog.add("✓ туннель поднят")
    runCatching { Core.startRouteWatch() }
    runCatching { Core.startServersRefresh(Profiles.deviceId(service)) }
    // Раздача без логина и пароля.
    if (Prefs.shareEnabled) Core.enableSharing(MatrixVpnService.SHARE_PORT.toLong(), "", "")
    service.scope.launch { watchSubscription(service, profile) }
}

/*
 * Builds the JSON array of domain suffixes and hosts that go directly, outside the tunnel. It
 * merges the country in Prefs.detected with every entry of Prefs.COUNTRIES that Prefs.isDirect
 * accepts, and expands each country through the fixed table below.
 */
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
