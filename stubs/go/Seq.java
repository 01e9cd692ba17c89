// Stand-in for gomobile's Java runtime class go.Seq (the Go core's bridge, which can't be had
// here): only the members Matrixcore.java calls. There is no Go side, so references are kept in a
// plain map.
package go;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Seq {
    private static final Map<Integer, Object> refs = new ConcurrentHashMap<>();

    private Seq() {}

    public static void touch() {}

    public static void incGoRef(int refnum, Object obj) { refs.put(refnum, obj); }

    public static void trackGoRef(int refnum, Object obj) { refs.put(refnum, obj); }

    public interface Proxy {
        int incRefnum();
    }
}
