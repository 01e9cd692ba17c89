package com.dratatec.vpn

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RobotScreen() {
    Text(Lang.t("rb.title"))
}
