// Stand-in for sing-box's libbox (see PlatformInterface.java). A plain stand-in of the engine:
// start parses the config, opens the TUN through the platform, starts the default-interface
// monitor and logs through writeLog; close stops them. It handles no packets.
package io.nekohasekai.libbox;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BoxService {
    private final JSONObject config;
    private final PlatformInterface platform;
    private InterfaceUpdateListener monitor;
    private int tunFd = -1;

    BoxService(String configContent, PlatformInterface platform) throws Exception {
        this.config = new JSONObject(configContent);
        this.platform = platform;
    }

    public void start() throws Exception {
        JSONArray inbounds = config.optJSONArray("inbounds");
        JSONObject tun = null;
        for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
            JSONObject in = inbounds.optJSONObject(i);
            if (in != null && "tun".equals(in.optString("type"))) tun = in;
        }
        if (tun == null) throw new IllegalArgumentException("missing tun inbound");
        tunFd = platform.openTun(new TunOptions(tun.optInt("mtu", 9000), tun.optBoolean("auto_route")));
        monitor = (name, index, expensive, constrained) ->
            platform.writeLog("default interface: " + (name.isEmpty() ? "none" : name));
        platform.startDefaultInterfaceMonitor(monitor);
        JSONArray outbounds = config.optJSONArray("outbounds");
        platform.writeLog("sing-box started: tun fd " + tunFd + ", outbounds "
            + (outbounds == null ? 0 : outbounds.length()));
    }

    public void close() throws Exception {
        if (monitor != null) platform.closeDefaultInterfaceMonitor(monitor);
        monitor = null;
        tunFd = -1;
        platform.writeLog("sing-box stopped");
    }
}
