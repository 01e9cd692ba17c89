// Stand-in for sing-box's libbox (see PlatformInterface.java): the TUN settings the engine hands
// to openTun, read from the "tun" inbound of the config.
package io.nekohasekai.libbox;

public class TunOptions {
    public final int mtu;
    public final boolean autoRoute;

    TunOptions(int mtu, boolean autoRoute) {
        this.mtu = mtu;
        this.autoRoute = autoRoute;
    }

    public int getMTU() { return mtu; }
    public boolean getAutoRoute() { return autoRoute; }
}
