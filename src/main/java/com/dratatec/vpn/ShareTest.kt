/*
 * Checks whether a SOCKS5 proxy at host:port really carries internet traffic. It returns an empty
 * string on success, or a message from Lang.t naming the first step that failed. A single socket
 * goes through three steps: the no-authentication greeting, a CONNECT by domain name to port 80,
 * and an HTTP request whose status line is inspected. Any exception, including a timeout, becomes
 * the generic no-connection message.
 */
package com.dratatec.vpn

import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Проверка SOCKS5-прокси:
 *   1) коннект к SOCKS5 + правильное рукопожатие;
 *   2) CONNECT к www.gstatic.com:80 — сервер выдал разрешение;
 *   3) запрос generate_204 — значит интернет по нему реально идёт.
 */
object ShareTest {
    /** "" = всё отлично; иначе — что сломано (уже на языке интерфейса). */
    fun check(host: String, port: Int): String = try {
        Socket().use { s ->
            s.soTimeout = 8000
            // The connect attempt waits up to 4 s, and each read waits up to 8 s before throwing
            // into the catch.
            s.connect(InetSocketAddress(host, port), 4000)
            val out = s.getOutputStream(); val inp = s.getInputStream()
            // 1) приветствие SOCKS5
            out.write(byteArrayOf(5, 1, 0)); out.flush()
            val b = read(inp, 2) ?: return Lang.t("chk.noans")
            if (b[0] != 5.toByte()) return Lang.t("chk.notproxy")
            // A second byte other than 0 means the proxy refused the no-authentication method.
            if (b[1] != 0.toByte()) return Lang.t("chk.needpass")
            // 2) CONNECT по доменному имени на порт 80
            val domain = "www.gstatic.com".toByteArray()
            val pkt = ArrayList<Byte>()
            pkt.addAll(listOf(5.toByte(), 1.toByte(), 0.toByte(), 3.toByte()))
            pkt.add(domain.size.toByte()); domain.forEach { pkt.add(it) }
            // The port is sent big-endian, so 80 becomes the bytes 0 and 80.
            pkt.add((80 ushr 8).toByte()); pkt.add((80 and 255).toByte())
            out.write(pkt.toByteArray()); out.flush()
            val rep = read(inp, 4) ?: return Lang.t("chk.silent")
            if (rep[1] != 0.toByte()) return Lang.t("chk.noinet")
            // The bound address length depends on its type, and the read below skips it plus 2
            // port bytes, e.g. 6 bytes for IPv4.
            val alen = when (rep[3]) {
                1.toByte() -> 4
                3.toByte() -> (read(inp, 1) ?: return Lang.t("chk.silent"))[0].toInt() and 255
                4.toByte() -> 16; else -> return Lang.t("chk.badproto")
            }
            read(inp, alen + 2) ?: return Lang.t("chk.silent")
            // 3) целый сайт: реально ли ты ЗАЙДЁШЬ
            val get = "GET /generate_204 HTTP/1.1\r\nHost: www.gstatic.com\r\n" +
                "Connection: close\r\n\r\n"
            out.write(get.toByteArray()); out.flush()
            // читаем строку статуса: годится 204 или 200
            val line = buildString {
                var c = 0
                // Reads at most 40 characters of the status line, stopping at a newline or end of
                // stream.
                while (length < 40 && inp.read().also { c = it } >= 0 && c != '\n'.code)
                    append(c.toChar())
            }
            if (!line.contains("204") && !line.contains("200"))
                return Lang.t("chk.nosite")
            ""
        }
    } catch (_: Throwable) {
        Lang.t("chk.noconn")
    }

    private fun read(inp: InputStream, n: Int): ByteArray? {
        val b = ByteArray(n); var got = 0
        while (got < n) {
            val r = inp.read(b, got, n - got)
            // A return of -1 means end of stream, which becomes null so the caller can pick its
            // message.
            if (r <= 0) return null
            got += r
        }
        return b
    }
}
