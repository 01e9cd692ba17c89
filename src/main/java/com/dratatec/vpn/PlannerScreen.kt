package com.dratatec.vpn

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun PlannerScreen(tab: String) {
    Text(Lang.t("plan.title"))
}
