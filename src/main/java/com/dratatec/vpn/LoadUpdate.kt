package com.dratatec.vpn

import androidx.compose.runtime.MutableState

internal suspend fun loadUpdate(upd: MutableState<UpdateInfo?>,
                               failed: MutableState<Boolean>,
                               checked: MutableState<Boolean>,
                               checking: MutableState<Boolean>) {
    val u = readUpdate()
    upd.value = u; failed.value = (u == null); checked.value = true; checking.value = false
}
