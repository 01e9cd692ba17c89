/*
 * Draws the hotspot-sharing row: a title, a status line and a switch that starts or stops the
 * hotspot. Turning it on is refused with a message unless the VPN is connected. Every toggle
 * increments the shared tick counter that the caller can watch.
 */
package com.dratatec.vpn

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun HotspotRow(connected: Boolean, activity: ComponentActivity?, ctx: Context,
  hotspotOn: MutableState<Boolean>, shareMsg: MutableState<String>, tick: MutableState<Int>) {

  // hotspot row: title, status line and the on/off switch
  Row(Modifier.padding(18.dp), verticalAlignment = Alignment.CenterVertically) {
    Column(Modifier.weight(1f)) {
      Text(Lang.t("share.enable"), color = textCol, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
      Spacer(Modifier.height(3.dp))
      // A hotspot error replaces the on/off label, and the colour follows the same order: danger
      // for an error, then accent when on, otherwise muted.
      Text(Hotspot.error ?: Lang.t(if (hotspotOn.value) "share.on" else "share.off"),
        color = if (Hotspot.error != null) danger else if (hotspotOn.value) accent else muted,
        fontSize = 12.sp)
    }
    // The callback never writes hotspotOn. It changes only the message, the hotspot and tick.
    MSwitch(hotspotOn.value) { on ->
      if (on && !connected) { shareMsg.value = Lang.t("share.vpnfirst") }
      else {
        if (on) {
          shareMsg.value = ""
          // The permission request is made only when an activity is given. Hotspot.start runs
          // either way, and its callback bumps tick again.
          if (activity != null) askHotspotPermission(activity)
          Hotspot.start(ctx) { tick.value++ }
        }
        else { shareMsg.value = ""; Hotspot.stop() }
      }
      // Also runs on the refused branch, so the counter moves even when nothing started.
      tick.value++
    }
  }
}
