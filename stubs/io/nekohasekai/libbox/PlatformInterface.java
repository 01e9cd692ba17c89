// Stand-in for sing-box's io.nekohasekai.libbox (a whole VPN engine, which can't be had here):
// the callbacks the engine makes into the app, as MatrixVpnService implements them.
package io.nekohasekai.libbox;

public interface PlatformInterface {
    void autoDetectInterfaceControl(int fd) throws Exception;
    int openTun(TunOptions options) throws Exception;
    void writeLog(String message);
    int findConnectionOwner(int ipProtocol, String sourceAddress, int sourcePort,
                            String destinationAddress, int destinationPort) throws Exception;
    String packageNameByUid(int uid) throws Exception;
    int uidByPackageName(String packageName) throws Exception;
    boolean usePlatformAutoDetectInterfaceControl();
    boolean underNetworkExtension();
    boolean includeAllNetworks();
    void clearDNSCache();
    WIFIState readWIFIState();
    void sendNotification(Notification notification) throws Exception;
    boolean useProcFS();
    void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;
    void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;
    NetworkInterfaceIterator getInterfaces() throws Exception;
}
