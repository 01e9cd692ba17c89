package com.dratatec.vpn

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ServersTab(sub: MutableState<Sub.State?>) {
    Text("ServersTab", color = textCol)
}
