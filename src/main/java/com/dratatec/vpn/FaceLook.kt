/*
 * Holds shared Compose state for where a face looks and how it tilts, plus the millisecond time of
 * the last wake() call.
 */
package com.dratatec.vpn

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

object FaceLook {
    var point by mutableStateOf<Offset?>(null)
    var tilt by mutableStateOf(Offset.Zero)
    @Volatile var wokeAt = 0L

    fun wake() {
        wokeAt = System.currentTimeMillis()
    }
}
