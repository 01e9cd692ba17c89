// Stand-in for the Go core behind io.nekohasekai.matrixcore.Matrixcore (a gomobile binding whose
// native library and the maker's server can't be had here): a Robolectric shadow that skips the
// native static initializer and implements the native methods the app calls.
package com.dratatec.vpn.stubs;

import io.nekohasekai.matrixcore.Matrixcore;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrixcore.class)
public class ShadowMatrixcore {
    /** Skips Matrixcore's static initializer (go.Seq.touch() and the native _init()). */
    @Implementation
    protected static void __staticInitializer__() {}
}
