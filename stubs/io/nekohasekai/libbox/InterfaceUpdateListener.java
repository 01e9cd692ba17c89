// Stand-in for sing-box's libbox (see PlatformInterface.java): where the platform reports the
// default network interface.
package io.nekohasekai.libbox;

public interface InterfaceUpdateListener {
    void updateDefaultInterface(String interfaceName, int interfaceIndex, boolean isExpensive, boolean isConstrained);
}
