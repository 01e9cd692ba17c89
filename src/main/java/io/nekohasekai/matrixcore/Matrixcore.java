/*
 * Exposes a native library to Java as static methods, with no Java bodies except this class's own
 * setup. The static initializer runs Seq.touch() and then _init() on first use of the class, so
 * any call below, including the empty touch(), first triggers that setup. Most methods exchange
 * plain strings and declare Exception for failures on the native side. proxyLogger lets a Logger
 * that lives natively be held and called from Java through a reference number tracked by Seq.
 */
package io.nekohasekai.matrixcore;

import go.Seq;

/** Wrapper class. Auto-generated shape from gomobile bind. */
public abstract class Matrixcore {
    /**
     * The private constructor and abstract modifier together keep the class from being
     * instantiated; it is used only through its static members.
     */
    private Matrixcore() {}

    /**
     * A call has no effect other than forcing class initialization, so it can be used to run the
     * static setup early.
     */
    public static void touch() {}

    private static native void _init();

    static {
        // Seq is initialized first so that its setup is in place before _init() runs.
        Seq.touch();
        _init();
    }

    public static native String version();
    public static native void setCacheDir(String path);
    public static native void setCaBundle(String path);
    public static native void setRegionMode(String region);
    public static native void setSeenNotice(long id);
    public static native void networkChanged();
    public static native String currentRoute();
    public static native void setXrayPath(String path);
    public static native boolean xrayAvailable();
    public static native void xrayStart(String configJSON) throws Exception;
    public static native void xrayStop();
    public static native boolean xrayRunning();
    public static native boolean xrayLive();
    public static native void xrayRestart();
    public static native void syncProfiles(String device, String profilesJson) throws Exception;
    public static native String endpoints(String keyHex, String seed, String cachePath, long timeoutMs) throws Exception;
    public static native String fetchEndpoints(String base, String authToken, long timeoutMillis) throws Exception;
    public static native String regionConfig(String base, String authToken, String pref, long timeoutMillis, String email) throws Exception;
    public static native String subscription(String base, String authToken, String linksJSON, String agentOverride, String agentVersion, String agentFingerprint, String email) throws Exception;
    public static native String createPayment(String base, String authToken, String mode, String email) throws Exception;
    public static native String paymentStatus(String paymentID) throws Exception;
    public static native String updateInfo() throws Exception;
    public static native String updateProgress();
    public static native long updateSize();
    public static native void downloadUpdate(String url, String targetPath) throws Exception;
    public static native String tvStatus() throws Exception;
    public static native String tvRegister(String device) throws Exception;
    public static native void sendLog(String device, String linesText) throws Exception;
    public static native void sendLetter(String device, String text) throws Exception;
    public static native String weather();
    public static native String shareInfo() throws Exception;
    public static native void enableSharing(long port, String user, String pass);
    public static native void disableSharing();
    public static native void setLogger(Logger logger);
    public static native void startRouteWatch();
    public static native void stopRouteWatch();
    public static native void startServersRefresh(String device);
    public static native void stopServersRefresh();
    /**
     * tunFd is passed as a long descriptor number, alongside the links text and suffix list.
     */
    public static native String configFromLinks(String links, long tunFd, String directSuffixes) throws Exception;
    public static native String configFromLinksBridged(String links, long tunFd, String direct, boolean bridge, String device) throws Exception;
    public static native long linksCount(String text);
    public static native String buildConfig(String bundleJson, long tunFd, String directSuffixes) throws Exception;

    /** Java handle for a Logger implemented on the Go side. */
    private static final class proxyLogger implements Seq.Proxy, Logger {
        /**
         * Number by which Seq identifies the native Logger this object stands for.
         */
        private final int refnum;

        @Override
        public final int incRefnum() {
            // The reference is registered with Seq before the number is handed out, so the count
            // is raised for each handoff.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyLogger(int refnum) {
            this.refnum = refnum;
            // Tracking at construction ties this Java object to the native reference for as long
            // as it exists.
            Seq.trackGoRef(refnum, this);
        }

        /**
         * Each call is forwarded to the natively implemented logger.
         */
        @Override
        public native void log(String message);
    }
}
