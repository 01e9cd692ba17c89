package com.dratatec.vpn

private suspend fun runCheck(onCheck: () -> Unit) = onCheck()
