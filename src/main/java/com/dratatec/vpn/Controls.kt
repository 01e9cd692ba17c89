/*
 * Small shared controls in the app palette: payment-method chips, a generic chip, a country row
 * with a switch, the themed switch and a runtime permission request for the hotspot. The
 * composables keep no state of their own; selected and checked values come from the caller, and
 * changes go back through the callbacks.
 */
package com.dratatec.vpn

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Способ оплаты: "sbp" или "crypto"; выбранный подсвечен. */
@Composable
internal fun PayMethodRow(selected: String, onSelect: (String) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A chip is highlighted when its code equals selected; a value outside these two codes
        // highlights neither chip.
        for (m in listOf("sbp", "crypto")) Chip(Lang.t("sub.$m"), m == selected) { onSelect(m) }
    }
}

/** Выбор-«таблетка»: выбранная подсвечена. */
@Composable
internal fun Chip(text: String, on: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) = Text(
    text,
    modifier.clip(RoundedCornerShape(8.dp))
        .border(1.dp, if (on) accent else lineCol, RoundedCornerShape(8.dp))
        .background(if (on) panelHi else panel)
        .clickable(onClick = onClick)
        .padding(horizontal = 12.dp, vertical = 8.dp),
    color = if (on) accent else muted, fontSize = 13.sp, textAlign = TextAlign.Center,
)

/** Строка страны: флаг, подпись и переключатель. */
@Composable
internal fun CountryRow(flag: String, title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(flag, fontSize = 18.sp)
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the title the leftover width, so the switch stays pinned to the end of
        // the row.
        Text(title, Modifier.weight(1f), color = textCol, fontSize = 14.sp)
        MSwitch(checked, onChange)
    }
}

/** Переключатель в цветах приложения. */
@Composable
internal fun MSwitch(checked: Boolean, onChange: (Boolean) -> Unit) = Switch(
    checked, onChange,
    colors = SwitchDefaults.colors(
        checkedThumbColor = bg, checkedTrackColor = accent,
        uncheckedThumbColor = muted, uncheckedTrackColor = panelHi,
    ),
)

/** Точке доступа нужно разрешение: с Android 13 — на устройства рядом, раньше — на геопозицию. */
internal fun askHotspotPermission(activity: ComponentActivity) {
    // NEARBY_WIFI_DEVICES exists only from API 33 (TIRAMISU), so older releases ask for fine
    // location instead.
    val perm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.NEARBY_WIFI_DEVICES
               else Manifest.permission.ACCESS_FINE_LOCATION
    // The request is made only when the permission is not yet granted. runCatching swallows any
    // exception from requestPermissions, and the answer arrives through the activity's permission
    // result callback under request code 78, not here.
    if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED)
        runCatching { activity.requestPermissions(arrayOf(perm), 78) }
}
