// Stand-in for the Go core behind io.nekohasekai.matrixcore.Matrixcore (a gomobile binding whose
// native library and the maker's server can't be had here): a Robolectric shadow that skips the
// native static initializer and implements the native methods Core.kt calls, with Core's parameter
// meanings. Local work is real: links counted and turned into a sing-box config, the update copied
// with progress, a no-auth SOCKS5 server on 127.0.0.1 for sharing. The maker's server is plain:
// the licence refuses, invoices stay unpaid, the control channel, TV and xray are not there;
// update.json, weather.json and notice.json are read from the folder named by matrix.stub.data,
// which also keeps what sendLog, sendLetter and syncProfiles send. Nothing but this machine is dialled.
package com.dratatec.vpn.stubs;

import io.nekohasekai.matrixcore.Logger;
import io.nekohasekai.matrixcore.Matrixcore;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static java.nio.charset.StandardCharsets.UTF_8;

@Implements(Matrixcore.class)
public class ShadowMatrixcore {
    private static volatile Logger logger;
    private static volatile String cacheDir = "", caBundle = "", xrayPath = "", regionMode = "";
    private static volatile long seenNotice, done, total;
    private static volatile int invoices;
    private static ServerSocket share;

    /** Skips Matrixcore's static initializer (go.Seq.touch() and the native _init()). */
    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation protected static String version() { return "stand-in"; }
    @Implementation protected static void setLogger(Logger l) { logger = l; }
    @Implementation protected static void setCacheDir(String dir) { cacheDir = dir; }
    @Implementation protected static void setCaBundle(String path) { caBundle = path; }
    @Implementation protected static void setXrayPath(String path) { xrayPath = path; }
    @Implementation protected static void setRegionMode(String region) { regionMode = region; }
    @Implementation protected static void setSeenNotice(long id) { seenNotice = id; }
    @Implementation protected static boolean xrayAvailable() { return false; }
    @Implementation protected static void xrayStop() {}
    // No route to watch and no server list to fetch here.
    @Implementation protected static void startRouteWatch() {}
    @Implementation protected static void stopRouteWatch() {}
    @Implementation protected static void networkChanged() {}
    @Implementation protected static void startServersRefresh(String device) {}
    @Implementation protected static void stopServersRefresh() {}

    private static void log(String line) {
        Logger l = logger;
        if (l != null) l.log(line);
    }

    /* ---- links and configs ---- */

    @Implementation
    protected static long linksCount(String text) { return outbounds(text).size(); }

    @Implementation
    protected static String configFromLinks(String links, long tunFd, String direct) throws Exception {
        return config(links, tunFd, direct, null);
    }

    @Implementation
    protected static String configFromLinksBridged(String links, long tunFd, String direct, boolean bridge, String device)
            throws Exception {
        return config(links, tunFd, direct, bridge ? device : null);
    }

    @Implementation
    protected static String buildConfig(String bundleJson, long tunFd, String direct) throws Exception {
        return config(bundleJson, tunFd, direct, null);
    }

    /** A sing-box config: the TUN inbound, one outbound per link (through the bridge when given), direct rules. */
    private static String config(String text, long tunFd, String direct, String bridgeDevice) throws Exception {
        List<JSONObject> proxies = outbounds(text);
        if (proxies.isEmpty()) {
            log("конфиг не собрался: в тексте нет ссылок на серверы");
            throw new Exception("в тексте нет ссылок на серверы");
        }
        JSONArray tags = new JSONArray();
        JSONArray outs = new JSONArray().put(new JSONObject().put("type", "urltest").put("tag", "proxy").put("outbounds", tags));
        Set<String> seen = new HashSet<>();
        for (JSONObject p : proxies) {
            String tag = p.optString("tag");
            if (tag.isEmpty() || seen.contains(tag)) tag = p.getString("type") + "-" + (tags.length() + 1);
            seen.add(tag);
            tags.put(tag);
            outs.put(p.put("tag", tag));
            if (bridgeDevice != null) p.put("detour", "bridge");
        }
        if (bridgeDevice != null) outs.put(new JSONObject().put("type", "socks").put("tag", "bridge")
            .put("server", "127.0.0.1").put("server_port", 1080).put("username", bridgeDevice));
        outs.put(new JSONObject().put("type", "direct").put("tag", "direct"));
        JSONArray suffixes = new JSONArray(direct == null || direct.isBlank() ? "[]" : direct), rules = new JSONArray();
        if (suffixes.length() > 0) rules.put(new JSONObject().put("domain_suffix", suffixes).put("outbound", "direct"));
        JSONObject tun = new JSONObject().put("type", "tun").put("tag", "tun-in").put("file_descriptor", tunFd)
            .put("mtu", 9000).put("inet4_address", "172.19.0.1/30").put("auto_route", true);
        log("конфиг собран: серверов " + proxies.size() + (bridgeDevice != null ? ", через мост" : ""));
        return new JSONObject().put("log", new JSONObject().put("level", "info"))
            .put("inbounds", new JSONArray().put(tun)).put("outbounds", outs)
            .put("route", new JSONObject().put("rules", rules).put("final", "proxy")).toString();
    }

    /** One outbound per link, WireGuard config or JSON outbound in the text; unreadable ones are skipped. */
    private static List<JSONObject> outbounds(String text) {
        List<JSONObject> out = new ArrayList<>();
        String t = text == null ? "" : text.trim();
        if (t.startsWith("{") || t.startsWith("[")) {      // an outbound, a list of them or a whole config
            try {
                Object j = new JSONTokener(t).nextValue();
                JSONArray a = j instanceof JSONArray ? (JSONArray) j : ((JSONObject) j).has("outbounds")
                    ? ((JSONObject) j).getJSONArray("outbounds") : new JSONArray().put(j);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.optJSONObject(i);
                    if (o != null && o.has("type") && o.has("server")) out.add(o);
                }
            } catch (Exception ignored) {}
            return out;
        }
        String[] wg = t.split("(?i)\\[Interface\\]");
        for (int i = 1; i < wg.length; i++) {
            Map<String, String> kv = new HashMap<>();
            for (String line : wg[i].split("\\R")) {
                int e = line.indexOf('=');
                if (e > 0) kv.putIfAbsent(line.substring(0, e).trim().toLowerCase(Locale.ROOT), line.substring(e + 1).trim());
            }
            String ep = kv.get("endpoint");
            if (ep == null || !kv.containsKey("privatekey")) continue;
            int c = ep.lastIndexOf(':');
            try {
                out.add(new JSONObject().put("type", "wireguard").put("server", ep.substring(0, c).replaceAll("[\\[\\]]", ""))
                    .put("server_port", Integer.parseInt(ep.substring(c + 1))).put("private_key", kv.get("privatekey"))
                    .put("peer_public_key", kv.getOrDefault("publickey", ""))
                    .put("local_address", new JSONArray(List.of(kv.getOrDefault("address", "").split("\\s*,\\s*")))));
            } catch (Exception ignored) {}
        }
        for (String w : t.split("\\s+")) {
            if (!w.matches("(?i)(vless|vmess|trojan|ss|hysteria2|hy2|tuic)://.+")) continue;
            try { out.add(link(w)); } catch (Exception ignored) {}
        }
        return out;
    }

    private static JSONObject link(String s) throws Exception {
        int sep = s.indexOf("://");
        String scheme = s.substring(0, sep).toLowerCase(Locale.ROOT), rest = s.substring(sep + 3), name = "";
        if (scheme.equals("vmess")) {                       // base64 of a JSON object
            // Only ps, add, port, id, aid and scy are read. The transport and TLS fields that
            // vmess share JSON commonly carries (net, tls, path, host, sni) are dropped.
            JSONObject v = new JSONObject(b64(rest.split("#")[0]));
            return new JSONObject().put("type", "vmess").put("tag", v.optString("ps")).put("server", v.getString("add"))
                .put("server_port", v.getInt("port")).put("uuid", v.getString("id"))
                .put("alter_id", v.optInt("aid")).put("security", v.optString("scy", "auto"));
        }
        int h = rest.indexOf('#');
        if (h >= 0) { name = dec(rest.substring(h + 1)); rest = rest.substring(0, h); }
        Map<String, String> q = new HashMap<>();
        int qm = rest.indexOf('?');
        if (qm >= 0) {
            for (String kv : rest.substring(qm + 1).split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) q.put(kv.substring(0, e), dec(kv.substring(e + 1)));
            }
            rest = rest.substring(0, qm);
        }
        if (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
        if (scheme.equals("ss") && !rest.contains("@")) rest = b64(rest);   // ss://base64(method:password@host:port)
        int at = rest.lastIndexOf('@'), c = rest.lastIndexOf(':');
        String user = dec(rest.substring(0, at));
        JSONObject o = new JSONObject().put("type", scheme.equals("hy2") ? "hysteria2" : scheme)
            .put("tag", name).put("server", rest.substring(at + 1, c).replaceAll("[\\[\\]]", ""))
            .put("server_port", Integer.parseInt(rest.substring(c + 1)));
        switch (scheme) {
            case "vless" -> o.put("uuid", user).put("flow", q.getOrDefault("flow", ""));
            case "tuic" -> o.put("uuid", user.split(":", 2)[0]).put("password", user.split(":", 2)[1]);
            case "ss" -> {
                String mp = user.contains(":") ? user : b64(user);
                o.put("type", "shadowsocks").put("method", mp.split(":", 2)[0]).put("password", mp.split(":", 2)[1]);
            }
            default -> o.put("password", user);             // trojan, hysteria2
        }
        String sec = q.getOrDefault("security", scheme.matches("trojan|hysteria2|hy2|tuic") ? "tls" : "none");
        if (sec.equals("tls") || sec.equals("reality")) {
            JSONObject tls = new JSONObject().put("enabled", true).put("server_name", q.getOrDefault("sni", o.getString("server")));
            if (sec.equals("reality")) tls.put("reality", new JSONObject().put("enabled", true)
                .put("public_key", q.getOrDefault("pbk", "")).put("short_id", q.getOrDefault("sid", "")));
            o.put("tls", tls);
        }
        if (q.containsKey("type") && q.get("type").matches("ws|grpc|httpupgrade"))
            o.put("transport", new JSONObject().put("type", q.get("type")).put("path", q.getOrDefault("path", "/")));
        return o;
    }

    private static String dec(String s) { return URLDecoder.decode(s.replace("+", "%2B"), UTF_8); }

    private static String b64(String s) {
        StringBuilder b = new StringBuilder(s.trim().replace('-', '+').replace('_', '/'));
        while (b.length() % 4 != 0) b.append('=');
        return new String(Base64.getDecoder().decode(b.toString()), UTF_8);
    }

    /* ---- the maker's server, plain ---- */

    private static File data(String name) {
        File dir = new File(System.getProperty("matrix.stub.data", "target/stub-data"));
        dir.mkdirs();
        return new File(dir, name);
    }

    private static String read(String name) throws IOException { return Files.readString(data(name).toPath()); }

    private static void store(String name, String text, boolean append) throws IOException {
        Files.writeString(data(name).toPath(), text, StandardOpenOption.CREATE, StandardOpenOption.WRITE,
            append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
    }

    @Implementation
    protected static String updateInfo() throws Exception {
        if (!data("update.json").exists()) throw new IOException("нет связи с сервером обновлений");
        return read("update.json");
    }

    @Implementation
    protected static String weather() {
        try { return data("weather.json").exists() ? read("weather.json") : ""; } catch (IOException e) { return ""; }
    }

    @Implementation
    protected static void sendLog(String device, String linesText) throws Exception {
        store("log.txt", "# " + device + "\n" + linesText + "\n", true);
    }

    @Implementation
    protected static void sendLetter(String device, String text) throws Exception {
        store("letters.txt", "# " + device + "\n" + text + "\n", true);
    }

    @Implementation
    protected static void syncProfiles(String device, String profilesJson) throws Exception {
        store("profiles.json", profilesJson, false);
    }

    /** The licence server: always refuses, with the notice of notice.json if there is one. */
    @Implementation
    protected static String subscription(String device, String ver, String country, String region, String model,
                                         String rx, String tx) throws Exception {
        JSONObject o = new JSONObject().put("status", "expired").put("active", false).put("hours_left", 0).put("until", 0);
        if (data("notice.json").exists()) o.put("notice", new JSONObject(read("notice.json")));
        return o.toString();
    }

    /** Billing: an invoice on this machine that stays unpaid. */
    @Implementation
    protected static String createPayment(String device, String tariff, String method, String region) throws Exception {
        String id = "inv-" + (++invoices);
        return new JSONObject().put("id", id).put("url", "http://127.0.0.1/pay/" + id).toString();
    }

    @Implementation
    protected static String paymentStatus(String id) throws Exception {
        return new JSONObject().put("id", id).put("status", "unpaid").put("paid", false).toString();
    }

    @Implementation
    protected static String regionConfig(String device, String region, String bundle, long tunFd, String direct)
            throws Exception {
        throw new Exception("подписка не активна: регион " + region + " недоступен");
    }

    @Implementation
    protected static String endpoints(String keyHex, String seed, String cachePath, long timeoutMs) throws Exception {
        throw new IOException("контрольный канал не ответил");
    }

    @Implementation protected static String tvRegister(String device) throws Exception { throw new Exception("нужна подписка"); }
    @Implementation protected static String tvStatus() throws Exception { throw new Exception("нужна подписка"); }

    /* ---- update download: file: or http://127.0.0.1 only ---- */

    private static URLConnection open(String url) throws IOException {
        URL u = new URL(url);
        if (!u.getProtocol().equals("file") && !(u.getProtocol().equals("http") && u.getHost().equals("127.0.0.1")))
            throw new IOException("нет связи: " + url);
        return u.openConnection();
    }

    @Implementation
    protected static long updateSize() {
        try { return Math.max(0, open(new JSONObject(updateInfo()).getString("apk")).getContentLengthLong()); }
        catch (Exception e) { return 0; }
    }

    @Implementation
    protected static String updateProgress() throws Exception {
        return new JSONObject().put("done", done).put("total", total).toString();
    }

    @Implementation
    protected static void downloadUpdate(String url, String targetPath) throws Exception {
        URLConnection c = open(url);
        done = 0;
        total = Math.max(0, c.getContentLengthLong());
        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(targetPath)) {
            byte[] b = new byte[64 * 1024];
            for (int n; (n = in.read(b)) > 0; done += n) out.write(b, 0, n);
        }
    }

    /* ---- sharing: a no-auth SOCKS5 server on 127.0.0.1 relaying CONNECTs to matrix.stub.upstream ---- */

    @Implementation
    protected static synchronized void enableSharing(long port, String user, String pass) {
        disableSharing();
        try {
            ServerSocket s = new ServerSocket((int) port, 50, InetAddress.getLoopbackAddress());
            share = s;
            daemon(() -> {
                while (!s.isClosed()) try { Socket c = s.accept(); daemon(() -> socks(c)); } catch (IOException ignored) {}
            });
            log("раздача включена, порт " + port);
        } catch (IOException e) {
            log("раздача не включилась: " + e.getMessage());
        }
    }

    @Implementation
    protected static synchronized void disableSharing() {
        if (share == null) return;
        try { share.close(); } catch (IOException ignored) {}
        share = null;
        log("раздача выключена");
    }

    @Implementation
    protected static synchronized String shareInfo() throws Exception {
        return new JSONObject().put("enabled", share != null).put("host", "127.0.0.1")
            .put("port", share == null ? 0 : share.getLocalPort()).toString();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "matrix-share");
        t.setDaemon(true);
        t.start();
    }

    private static void socks(Socket c) {
        try (c) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            if (in.readByte() != 5) return;
            byte[] methods = new byte[in.readUnsignedByte()];
            in.readFully(methods);
            boolean noAuth = false;
            for (byte m : methods) noAuth |= m == 0;
            // user and pass are not used. The listener accepts only method 0, no authentication,
            // and answers 0xFF to a client offering only other methods, such as username/password
            // (method 2 in RFC 1928).
            out.write(new byte[] {5, (byte) (noAuth ? 0 : 0xFF)});
            if (!noAuth) return;
            byte[] h = new byte[4];                         // version, command, reserved, address type
            in.readFully(h);
            // Address types follow RFC 1928: 1 is IPv4 (4 bytes), 4 is IPv6 (16 bytes), and 3 is a
            // domain name led by a length byte; any other type gets reply 8.
            int alen = h[3] == 1 ? 4 : h[3] == 4 ? 16 : h[3] == 3 ? in.readUnsignedByte() : -1;
            if (alen < 0) { reply(out, 8); return; }
            in.readFully(new byte[alen + 2]);               // the destination itself is never dialled
            // Only CONNECT (1) is served; BIND (2) and UDP ASSOCIATE (3) get reply 7, command not
            // supported.
            if (h[1] != 1) { reply(out, 7); return; }
            String up = System.getProperty("matrix.stub.upstream", "");
            int k = up.lastIndexOf(':');
            InetAddress host = k > 0 ? InetAddress.getByName(up.substring(0, k)) : null;
            // Reply 3 (network unreachable) is sent when the upstream property is unset or names a
            // host that is not loopback; reply 5 below means the connection was refused.
            if (host == null || !host.isLoopbackAddress()) { reply(out, 3); return; }
            Socket u;
            try { u = new Socket(host, Integer.parseInt(up.substring(k + 1))); }
            catch (IOException e) { reply(out, 5); return; }
            try (u) {
                reply(out, 0);
                Thread back = new Thread(() -> {
                    try { u.getInputStream().transferTo(out); c.shutdownOutput(); } catch (IOException ignored) {}
                });
                back.setDaemon(true);
                back.start();
                in.transferTo(u.getOutputStream());
                u.shutdownOutput();
                back.join();
            }
        } catch (Exception ignored) {}
    }

    private static void reply(OutputStream out, int code) throws IOException {
        // Every reply names loopback port 0 as the bound address, whereas RFC 1928 has the server
        // report the address and port it actually bound.
        out.write(new byte[] {5, (byte) code, 0, 1, 127, 0, 0, 1, 0, 0});
    }
}
