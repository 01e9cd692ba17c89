/*
 * Loops over initial-pass pointer events, waking FaceLook on a press and publishing the first
 * change's position offset by rootWin, or null when nothing is pressed.
 */
package com.dratatec.vpn

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

suspend fun AwaitPointerEventScope.trackRootPointer(rootWin: MutableState<Offset>) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val change = event.changes.firstOrNull()
        if (change?.pressed == true) FaceLook.wake()
        // For example, rootWin (10,20) plus a local position (5,5) gives (15,25).
        FaceLook.point = (
            if (change?.pressed == true) Offset(
                rootWin.value.x + change.position.x, rootWin.value.y + change.position.y
            ) else null
        )
    }
}
