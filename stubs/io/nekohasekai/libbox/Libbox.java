// Stand-in for sing-box's libbox (see PlatformInterface.java): the factory that builds a service
// from its config JSON.
package io.nekohasekai.libbox;

public final class Libbox {
    private Libbox() {}

    public static BoxService newService(String configContent, PlatformInterface platformInterface) throws Exception {
        return new BoxService(configContent, platformInterface);
    }
}
