// Stand-in for sing-box's libbox (see PlatformInterface.java): one interface as the platform lists it.
package io.nekohasekai.libbox;

public class NetworkInterface {
    public String name;
    public int index;
    public int mtu;
    public StringIterator addresses;
}
