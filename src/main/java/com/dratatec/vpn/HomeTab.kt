package com.dratatec.vpn

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun HomeTab(onConnect: () -> Unit, onDisconnect: () -> Unit) {
    Text("HomeTab", color = textCol)
}
