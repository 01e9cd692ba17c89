// Stand-in for sing-box's libbox (see PlatformInterface.java).
package io.nekohasekai.libbox;

public class WIFIState {
    public String ssid;
    public String bssid;
}
