package com.dratatec.vpn;

public final class BuildConfig {
    public static final String APPLICATION_ID     = "com.dratatec.vpn";
    public static final String BUILD_TYPE         = "release";
    public static final boolean DEBUG             = false;
    public static final int    VERSION_CODE       = 158;
    public static final String VERSION_NAME       = "3.3.4";
    public static final String BUILD_STAMP        = "30.10.2026 19:26";
    public static final String CTRL_KEY_HEX       = "0000000000000000000000000000000000000000000000000000000000000000";
    public static final String CTRL_SEED          = "matrix-dev-seed";
}
