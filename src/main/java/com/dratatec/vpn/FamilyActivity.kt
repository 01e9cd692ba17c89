package com.dratatec.vpn

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.graphics.toArgb

/**
 * «Семья» — полноэкранный слой над дашбордом.
 * WebView грузит UI из assets/family/index.html.
 */
class FamilyActivity : Activity() {

    private var web: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // бары в цвет фона
        window.statusBarColor = bg.toArgb()
        window.navigationBarColor = bg.toArgb()

        val v = WebView(this).apply {
            setBackgroundColor(bg.toArgb())
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            settings.textZoom = 100
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(false)
            settings.builtInZoomControls = false
            settings.displayZoomControls = false
            settings.mediaPlaybackRequiresUserGesture = false
            setLayerType(View.LAYER_TYPE_NONE, null)
            // Any failure setting offscreenPreRaster is ignored, and the rest of the setup stays
            // as configured.
            runCatching {
                settings.offscreenPreRaster = true
            }
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
        }
        Lang.load(this)
        // язык передаётся странице через query
        v.loadUrl("file:///android_asset/family/index.html?lang=${Lang.current}")
        web = v
        setContentView(v)

        // будильники снимаются при входе и взводятся заново в onPause
        Family.cancelAll(this)
    }

    override fun onPause() {
        super.onPause()
        val v = web ?: return
        // снимок дня и расписание уведомлений — в prefs
        v.evaluateJavascript("window.MatrixTama && window.MatrixTama.getSummary()") { raw ->
            unquote(raw)?.let { Family.saveSummary(this, it) }
        }
        v.evaluateJavascript("window.MatrixTama && window.MatrixTama.getNotifications()") { raw ->
            unquote(raw)?.let { Family.schedule(this, it) }
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super, and web is nulled so a later onPause does
        // nothing.
        web?.destroy()
        web = null
        super.onDestroy()
    }

    /** WebView отдаёт JSON как строку в кавычках с escape-кодами —
     *  развернуть в чистый JSON; null — пусто или не JSON-объект/массив. */
    private fun unquote(raw: String?): String? {
        if (raw.isNullOrBlank() || raw == "null") return null
        // The length check keeps a lone quote character from producing substring(1, 0).
        val inner = if (raw.startsWith("\"") && raw.endsWith("\"") && raw.length > 1)
            raw.substring(1, raw.length - 1) else raw
        // Example: "{\"a\":1}" becomes {"a":1}. Escaped quotes are undone before escaped
        // backslashes.
        val out = inner.replace("\\\"", "\"").replace("\\\\", "\\").replace("\n", "")
        return if (out.startsWith("{") || out.startsWith("[")) out else null
    }

}
