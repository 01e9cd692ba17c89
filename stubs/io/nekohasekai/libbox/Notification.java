// Stand-in for sing-box's libbox (see PlatformInterface.java): a notification the engine asks the
// platform to show.
package io.nekohasekai.libbox;

public class Notification {
    public String title;
    public String body;
}
