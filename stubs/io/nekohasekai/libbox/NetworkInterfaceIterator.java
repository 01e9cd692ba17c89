// Stand-in for sing-box's libbox (see PlatformInterface.java).
package io.nekohasekai.libbox;

public interface NetworkInterfaceIterator {
    boolean hasNext();
    NetworkInterface next();
}
