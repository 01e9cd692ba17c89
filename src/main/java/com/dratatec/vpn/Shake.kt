package com.dratatec.vpn

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.ui.geometry.Offset
import kotlin.math.sqrt

/**
 * Акселерометр. Даёт два чувства: (1) когда телефон качают — Аврора
 * кружится; (2) когда телефон ДЕРЖАТ — взгляд Авроры следует
 * за наклоном телефона.
 */
object Shake : SensorEventListener {
    private var sm: SensorManager? = null
    private var last = 0L
    // сглаженный наклон — чтобы взгляд плыл, а не дёргался
    private var tiltX = 0f; private var tiltY = 0f

    fun start(ctx: Context) {
        // Repeated start is a no-op while registered; stop clears the manager so start can
        // register again.
        if (sm != null) return
        val m = ctx.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        val s = m.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        m.registerListener(this, s, SensorManager.SENSOR_DELAY_UI)
        sm = m
    }
    fun stop() { sm?.unregisterListener(this); sm = null }

    override fun onSensorChanged(e: SensorEvent) {
        val g = SensorManager.GRAVITY_EARTH
        // ── взгляд следом за наклоном телефона ──
        // телефон держат немного НАД лицом: берём наклон ОТ умолчания
        // (≈20° назад), а не от вертикали — так нейтральное положение
        // в руке = взгляд прямо.
        tiltX += (( -e.values[0] / g) - tiltX) * 0.12f
        // Each event moves the smoothed tilt 12% of the way toward the new reading, in units of g.
        tiltY += (( e.values[1] / g) - tiltY) * 0.12f
        val nx = tiltX.coerceIn(-1f, 1f)
        // 0.35 g is about 20° back (sin 20° ≈ 0.34), so a phone held at that angle gives ny ≈ 0.
        val ny = (tiltY - 0.35f).coerceIn(-1f, 1f)
        // телефон заметно повернули — глаза просыпаются
        val prev = FaceLook.tilt
        // The sum of the changes on both axes must exceed 0.03 to count as a turn; sensor jitter
        // stays below this.
        if (kotlin.math.abs(nx - prev.x) + kotlin.math.abs(ny - prev.y) > 0.03f) {
            FaceLook.wake()
        }
        FaceLook.tilt = Offset(nx, ny)
        val ax = e.values[0]; val ay = e.values[1]; val az = e.values[2]
        // Magnitude of acceleration in g: a phone at rest reads about 1.0, so a shake must reach
        // twice gravity.
        val force = sqrt((ax * ax + ay * ay + az * az).toDouble()) / g
        if (force < 2.0) return                     // сила толчка в g
        val now = System.currentTimeMillis()
        // last starts at 0, so the first strong shake always triggers.
        if (now - last < 4000) return               // не чаще раза в 4 с
        last = now
        Assistant.dizzy()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
