/*
 * Exposes the Matrixcore core to the app as one Kotlin object, each function passing its arguments
 * to Matrixcore and returning its result unchanged. Callers set up logging, the cache directory,
 * the xray path and the CA bundle here. They also start and stop background watchers and
 * refreshes, build configs from a bundle, links or region, and query subscription, payment,
 * sharing and update state. The object holds no state of its own.
 */
package com.dratatec.vpn

import io.nekohasekai.matrixcore.Logger
import io.nekohasekai.matrixcore.Matrixcore

object Core {
    /**
     * Adapts a plain Kotlin lambda to the Logger interface, so each line the core logs goes to
     * sink as it is.
     */
    fun setLogger(sink: (String) -> Unit) = Matrixcore.setLogger(object : Logger { override fun log(line: String) = sink(line) })

    fun setCacheDir(dir: String) = Matrixcore.setCacheDir(dir)

    fun setXrayPath(path: String) = Matrixcore.setXrayPath(path)

    fun setCaBundle(path: String) = Matrixcore.setCaBundle(path)

    fun updateSize(): Long = Matrixcore.updateSize()

    fun xrayAvailable(): Boolean = Matrixcore.xrayAvailable()

    fun xrayStop() = Matrixcore.xrayStop()

    /**
     * startRouteWatch and stopRouteWatch, like the servers refresh pair, have no running flag
     * here, so callers track whether one is active.
     */
    fun startRouteWatch() = Matrixcore.startRouteWatch()

    fun stopRouteWatch() = Matrixcore.stopRouteWatch()

    fun networkChanged() = Matrixcore.networkChanged()

    fun startServersRefresh(device: String) = Matrixcore.startServersRefresh(device)

    fun stopServersRefresh() = Matrixcore.stopServersRefresh()

    fun setRegionMode(region: String) = Matrixcore.setRegionMode(region)

    fun weather(): String = Matrixcore.weather()

    /**
     * Adds no timeout or error handling of its own, because timeoutMs is only passed through.
     */
    fun endpoints(keyHex: String, seed: String, cachePath: String, timeoutMs: Long): String {
        return Matrixcore.endpoints(keyHex, seed, cachePath, timeoutMs)
    }

    /**
     * tunFd is a Long, so an Int file descriptor must be widened with toLong() first.
     */
    fun buildConfig(bundleJson: String, tunFd: Long, directSuffixes: String): String =
        Matrixcore.buildConfig(bundleJson, tunFd, directSuffixes)

    fun enableSharing(port: Long, user: String, pass: String) = Matrixcore.enableSharing(port, user, pass)

    fun disableSharing() = Matrixcore.disableSharing()

    fun shareInfo(): String = Matrixcore.shareInfo()

    fun version(): String = Matrixcore.version()

    fun updateInfo(): String = Matrixcore.updateInfo()

    fun downloadUpdate(url: String, targetPath: String) = Matrixcore.downloadUpdate(url, targetPath)

    fun updateProgress(): String = Matrixcore.updateProgress()

    fun configFromLinks(links: String, tunFd: Long, directSuffixes: String): String =
        Matrixcore.configFromLinks(links, tunFd, directSuffixes)

    /**
     * Like configFromLinks, but adds a bridge flag and a device, and takes direct where
     * configFromLinks takes directSuffixes.
     */
    fun configFromLinksBridged(links: String, tunFd: Long, direct: String, bridge: Boolean, device: String): String {
        return Matrixcore.configFromLinksBridged(links, tunFd, direct, bridge, device)
    }

    fun sendLog(device: String, linesText: String) = Matrixcore.sendLog(device, linesText)

    fun sendLetter(device: String, text: String) = Matrixcore.sendLetter(device, text)

    fun tvRegister(device: String): String = Matrixcore.tvRegister(device)

    fun tvStatus(): String = Matrixcore.tvStatus()

    fun syncProfiles(device: String, profilesJson: String) = Matrixcore.syncProfiles(device, profilesJson)

    fun setSeenNotice(id: Long) = Matrixcore.setSeenNotice(id)

    fun linksCount(text: String): Long = Matrixcore.linksCount(text)

    /**
     * rx and tx default to empty strings, so callers may pass only the first five arguments.
     */
    fun subscription(
        device: String,
        ver: String,
        country: String,
        region: String,
        model: String,
        rx: String = "",
        tx: String = "",
    ): String {
        return Matrixcore.subscription(device, ver, country, region, model, rx, tx)
    }

    fun createPayment(device: String, tariff: String, method: String, region: String): String {
        return Matrixcore.createPayment(device, tariff, method, region)
    }

    fun regionConfig(device: String, region: String, bundle: String, tunFd: Long, direct: String): String {
        return Matrixcore.regionConfig(device, region, bundle, tunFd, direct)
    }

    fun paymentStatus(id: String): String = Matrixcore.paymentStatus(id)
}
