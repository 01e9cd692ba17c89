// Stand-in for sing-box's libbox (see PlatformInterface.java).
package io.nekohasekai.libbox;

public interface StringIterator {
    boolean hasNext();
    String next();
    int len();
}
