/*
 * Draws the settings block for sending traffic past the VPN: an automatic toggle, the
 * detected-country line and one toggle row for each country in Prefs.COUNTRIES. Prefs holds plain
 * values, so every toggle writes through Prefs with the context and then bumps the shared counter
 * that this Column reads.
 */
package com.dratatec.vpn

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun BypassSection(ctx: Context, bump: MutableState<Int>) {
    Column(
        modifier = Modifier.padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // read bump so this Column recomposes after a toggle
        bump.value
        CountryRow("🌐", Lang.t("bypass.auto"), Prefs.autoDirect) {
            Prefs.setAuto(ctx, it); bump.value += 1
        }
        // The detected line shows only when auto mode is on and a country code has been detected.
        if (Prefs.autoDirect && Prefs.detected.isNotEmpty()) {
            Text(
                "${Lang.t("bypass.detected")}: ${Country.flag(Prefs.detected)} ${Country.name(Prefs.detected)}",
                modifier = Modifier.padding(start = 18.dp, bottom = 6.dp),
                color = muted, fontSize = 11.sp
            )
        }
        // Manual country rows; the detected country is marked with a bullet
        for (code in Prefs.COUNTRIES) {
            CountryRow(Country.flag(code),
                Lang.t("bypass.$code") + if (code == Prefs.detected) "  •" else "",
                Prefs.isDirect(code)) {
                Prefs.setDirect(ctx, code, it); bump.value += 1
            }
        }
    }
}
