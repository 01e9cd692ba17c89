package com.dratatec.vpn

internal suspend fun runCheck(onCheck: () -> Unit) = onCheck()
