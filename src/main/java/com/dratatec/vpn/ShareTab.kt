/*
 * Builds the sharing tab: a master switch for the SOCKS5 share port, the hotspot row, the hotspot
 * network's name, password and QR code, the proxy addresses with a self-check, and the setup steps
 * for other devices. A polling effect refreshes VPN status, hotspot state and both local addresses
 * into remembered state every two seconds, and the layout below reads that state. Bumping tick
 * restarts the poll and rebuilds the hotspot row. The switch writes Prefs first and touches Core
 * only while the tunnel is up. The check button runs ShareTest off the main thread and puts its
 * verdict in checkRes.
 */
package com.dratatec.vpn

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Вкладка «Раздача»: точка доступа, прокси SOCKS5 для других устройств, проверка и инструкции. */
@Composable
internal fun ShareTab() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val connected = remember { mutableStateOf(false) }
    val hotspotOn = remember { mutableStateOf(Hotspot.isOn()) }
    val shareMsg = remember { mutableStateOf("") }
    val tick = remember { mutableStateOf(0) }
    val shareOn = remember { mutableStateOf(Prefs.shareEnabled) }
    val wifi = remember { mutableStateOf<String?>(null) }
    val ap = remember { mutableStateOf<String?>(null) }
    val checking = remember { mutableStateOf(false) }
    val checkRes = remember { mutableStateOf<String?>(null) }  // "" — работает, иначе что сломано
    // Состояние VPN и точки доступа опрашиваем; каждый щелчок точки (tick) перечитывает сразу.
    LaunchedEffect(tick.value) {
        while (true) {
            // Only this exact status string counts as connected, so error and connecting states
            // both show the tab as disconnected.
            connected.value = MatrixVpnService.status == "подключено"
            hotspotOn.value = Hotspot.isOn()
            val on = hotspotOn.value
            // The hotspot flag read just above is passed to hotspotAddr, so both values come from
            // the same poll. The address lookups run on the IO dispatcher.
            val (w, a) = withContext(Dispatchers.IO) { LocalAddr.wifiAddr() to LocalAddr.hotspotAddr(on) }
            wifi.value = w; ap.value = a
            delay(2000)
        }
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // заголовок с общим переключателем раздачи (его читает runTunnel при подключении)
        Row(Modifier.padding(start = 18.dp, end = 18.dp, top = 18.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(Lang.t("share.title"), color = textCol, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(Lang.t(if (shareOn.value) "share.on" else "share.off"),
                    color = if (shareOn.value) accent else muted, fontSize = 12.sp)
            }
            // The preference is saved whether or not the tunnel is up. When disconnected, nothing
            // reaches Core and the saved value takes effect at the next connect.
            MSwitch(shareOn.value) { on ->
                Prefs.setShare(ctx, on); shareOn.value = on
                // при поднятом туннеле порт открывается и закрывается сразу (без пароля);
                // «раздача включена/выключена» пишет в журнал само ядро
                if (connected.value) {
                    if (on) Core.enableSharing(MatrixVpnService.SHARE_PORT.toLong(), "", "") else Core.disableSharing()
                }
            }
        }
        // tick: после каждого щелчка строка и Hotspot.info (ошибка, имя сети) перечитываются
        key(tick.value) { HotspotRow(connected.value, ctx as? ComponentActivity, ctx, hotspotOn, shareMsg, tick) }
        // An empty message hides the note. Any text shows in the danger colour.
        if (shareMsg.value.isNotEmpty()) Note(shareMsg.value, danger)

        // сеть точки доступа: имя, пароль и QR для камеры другого телефона
        val info = Hotspot.info
        Panel {
            // A non-null Hotspot.info means the hotspot's credentials are known, so the panel
            // shows them and the QR code. Otherwise it offers the system tethering screen.
            if (info != null) {
                Text(Lang.t("share.step2"), color = textCol, fontSize = 14.sp)
                Field("share.net", info.ssid)
                Field("share.pass", info.password)
                Spacer(Modifier.height(10.dp))
                WifiQr(Hotspot.wifiQr(info))
                Text(Lang.t("share.qr"), Modifier.padding(top = 6.dp), color = muted, fontSize = 12.sp)
            } else {
                Text(Lang.t("share.step1"), color = textCol, fontSize = 14.sp)
                ShareBtn("share.open") { openTether(ctx) }
            }
        }

        // адреса прокси для других устройств
        Panel {
            Text(Lang.t("share.manual"), color = textCol, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(6.dp))
            // When both addresses are known, the hotspot address is the one the self-check tests.
            val addr = ap.value ?: wifi.value
            // The branches are checked in order, so the needs-VPN note wins even when an address
            // is known.
            when {
                !connected.value -> Text(Lang.t("share.needvpn"), color = muted, fontSize = 13.sp)
                addr == null -> Text(Lang.t("share.needap"), color = muted, fontSize = 13.sp)
                else -> {
                    Text(Lang.t("share.step3"), color = textCol, fontSize = 14.sp)
                    // Wi-Fi comes first, then the hotspot. A null address is skipped, so one or
                    // two address blocks appear, each with the same share port.
                    for ((ip, key) in listOf(wifi.value to "share.forWifi", ap.value to "share.forAp")) {
                        if (ip == null) continue
                        Text(Lang.t(key), Modifier.padding(top = 10.dp), color = muted, fontSize = 12.sp)
                        Field("share.addr", ip)
                        Field("share.port", "${MatrixVpnService.SHARE_PORT}")
                    }
                    Text(Lang.t("share.type"), Modifier.padding(top = 10.dp), color = muted, fontSize = 11.sp)
                    Text("SOCKS5", color = textCol, fontSize = 15.sp, fontFamily = FontFamily.Monospace)
                    Text(Lang.t("share.nopass"), Modifier.padding(top = 6.dp), color = muted, fontSize = 12.sp)
                    // проверка: телефон сам идёт в интернет через свой прокси
                    Row(Modifier.padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                        val r = checkRes.value
                        // null shows nothing, "" shows the works label, and any other string is
                        // shown as the failure text itself. The colour follows the same split:
                        // muted while checking, accent for null or "", danger otherwise.
                        Text(
                            when { checking.value -> Lang.t("share.checking"); r == null -> ""
                                   r.isEmpty() -> Lang.t("share.works"); else -> r },
                            Modifier.weight(1f),
                            color = if (checking.value) muted else if (r.isNullOrEmpty()) accent else danger,
                            fontSize = 13.sp,
                        )
                        // The button is hidden while a check runs, so a second check cannot start
                        // until the first one writes its result.
                        if (!checking.value) ShareBtn("share.check") {
                            checking.value = true
                            scope.launch {
                                // addr is the value captured when this branch was composed, so a
                                // check uses the address shown at the time of the tap.
                                checkRes.value = withContext(Dispatchers.IO) { ShareTest.check(addr, MatrixVpnService.SHARE_PORT) }
                                checking.value = false
                            }
                        }
                    }
                }
            }
        }

        // как подключить другие устройства
        Panel {
            Text(Lang.t("how.title"), color = textCol, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Note(Lang.t("how.intro"), muted, 0.dp)
            // The numbers are how many numbered lines each section has. For example, the mac
            // section shows its heading plus how.mac.1 and how.mac.2.
            Steps("how.android", 3); Steps("how.ios", 3); Steps("how.win", 3); Steps("how.mac", 2)
            // With n = 0 only the PlayStation heading is shown. Its three steps follow after the
            // console hint and button, without repeating the heading.
            Steps("how.ps", 0)
            Note(Lang.t("how.console.hint"), muted, 0.dp)
            ShareBtn("how.console.btn") { openTether(ctx) }
            Steps("how.ps", 3, head = false)
            Note(Lang.t("how.console.tail"), muted, 0.dp)
            Steps("how.xbox", 3)
            Note(Lang.t("how.tail"), muted, 0.dp)
        }
        Spacer(Modifier.height(18.dp))
    }
}

/**
 * The clip comes before background so the fill follows the rounded corners. The outer padding
 * spaces panels apart, and the last padding insets content inside the border.
 */
@Composable
private fun Panel(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp)).background(panel)
            .border(1.dp, lineCol, RoundedCornerShape(12.dp)).padding(14.dp)
    ) { content() }
}

/**
 * The default side padding lines notes up with the screen-level header. Inside a Panel, callers
 * pass 0.dp because the panel already pads.
 */
@Composable
private fun Note(text: String, color: Color, side: Dp = 18.dp) =
    Text(text, Modifier.padding(horizontal = side, vertical = 6.dp), color = color, fontSize = 13.sp)

/** Подпись и значение, которое вписывают руками. */
@Composable
private fun Field(key: String, value: String) {
    // The label takes all the spare width, so the value sits at the right edge.
    Row(Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(Lang.t(key), Modifier.weight(1f), color = muted, fontSize = 13.sp)
        Text(value, color = accent, fontSize = 15.sp, fontFamily = FontFamily.Monospace, fontWeight = FontWeight.Bold)
    }
}

/** Заголовок раздела (head) и шаги prefix.1…prefix.n. */
@Composable
private fun Steps(prefix: String, n: Int, head: Boolean = true) {
    // The range 1..n is empty for n = 0, so only the heading is drawn. For n = 3, keys prefix.1 to
    // prefix.3 are looked up.
    if (head)
        Text(Lang.t(prefix), Modifier.padding(top = 12.dp), color = textCol, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    for (i in 1..n) Text(Lang.t("$prefix.$i"), Modifier.padding(top = 3.dp), color = muted, fontSize = 13.sp)
}

/**
 * The padding before clickable lies outside the touch area. The padding after it enlarges the
 * touch area by 4.dp above and below the text.
 */
@Composable
private fun ShareBtn(key: String, onClick: () -> Unit) =
    Text(Lang.t(key), Modifier.padding(vertical = 6.dp).clickable(onClick = onClick).padding(vertical = 4.dp),
        color = accent, fontSize = 14.sp, fontWeight = FontWeight.Bold)

/** QR сети Wi-Fi: тёмные клетки на светлом поле (с полями для сканера). */
@Composable
private fun WifiQr(text: String) {
    // Width and height 0 let the writer pick its own size. remember(text) re-encodes only when the
    // network text changes.
    val m = remember(text) { QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0) }
    Canvas(Modifier.size(200.dp).background(textCol)) {
        // Cells are square and sized from the canvas width. For example, a 600-px canvas and a
        // 30-module matrix give 20-px cells. Set modules are drawn in bg over the textCol
        // background.
        val cell = size.width / m.width
        for (y in 0 until m.height) for (x in 0 until m.width)
            if (m.get(x, y)) drawRect(bg, Offset(x * cell, y * cell), Size(cell, cell))
    }
}

/** Системные настройки точки доступа; нет такого экрана — общие настройки сетей. */
private fun openTether(ctx: Context) {
    // The first attempt names the settings app's tethering screen directly. If starting it throws,
    // the general wireless settings are tried instead, and a failure there is swallowed too.
    val tether = Intent().setClassName("com.android.settings", "com.android.settings.TetherSettings")
    runCatching { ctx.startActivity(tether) }
        .onFailure { runCatching { ctx.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) } }
}
