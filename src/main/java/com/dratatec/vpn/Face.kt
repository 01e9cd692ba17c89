/*
 * Draws an animated robot face on a Compose Canvas, picking eye and mouth shapes from a mood
 * string and painting every shape in one color. One infinite transition drives two clocks: a slow
 * one for a breathing bob and a faster one for blinks, the search wobble and the dizzy spin. Each
 * frame reads FaceLook for a gaze point, a fallback tilt and a wake time. The Canvas also records
 * its own window-space center so the eyes can aim at that point. Private helpers draw each shape
 * from geometry computed in RobotFace, shifted sideways by the gaze offset.
 */
package com.dratatec.vpn

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import kotlin.math.sin

// ═══════════════════════════════════════════════════════════════
// Robot yüzü — Canvas ile çizilir, görsel gerektirmez.
// Gözler ve ağız "mood" değerine göre çizilir. Yüz hafifçe nefes alır,
// ara sıra kırpışır.
// ═══════════════════════════════════════════════════════════════
@Composable
fun RobotFace(mood: String, color: Color, modifier: Modifier = Modifier) {
    // Both clocks share this transition and each restarts at 0 after reaching 1, with periods of
    // 5.2 s and 4.3 s, so the breathing and blinking drift against each other.
    val anim = rememberInfiniteTransition(label = "face")
    val t by anim.animateFloat(0f, 1f, infiniteRepeatable(tween(5200, easing = LinearEasing)), label = "breath")
    // blinkT drives the blink windows, the small idle sway, the search eye swing and mouth wobble,
    // and the dizzy ring rotation.
    val blinkT by anim.animateFloat(0f, 1f, infiniteRepeatable(tween(4300, easing = LinearEasing)), label = "blink")
    // Ekrandaki yüz merkezi (pencere koordinatı) — gözler FaceLook.point'e dönsün diye.
    val center = remember { mutableStateOf(Offset.Zero) }
    // Read during composition; a null point makes the draw block fall back to FaceLook.tilt.
    val look = FaceLook.point
    // center is snapshot state read inside the draw block, so a new layout position triggers a
    // redraw with the updated gaze.
    Canvas(modifier = modifier.onGloballyPositioned {
        val p = it.positionInWindow()
        // Window-space center of the Canvas; a Canvas at (100, 200) of size 300x300 gives (250,
        // 350).
        center.value = Offset(p.x + it.size.width / 2f, p.y + it.size.height / 2f)
    }) {
        val w = size.width
        val h = size.height
        // The stroke scales with width; at w = 200 it is 15 px.
        val stroke = w * 0.075f  // robot çizgisi
        val strokeS = Stroke(width = stroke, cap = StrokeCap.Round)

        // Nefes / hareket ofseti (0..1 döngüsü)
        val breath = sin(t * 6.283f) * h * 0.012f
        // This covers only 0 to 2.4 radians of the sine per blinkT period, giving a slow sideways
        // sway of up to 0.8% of width.
        val lookPlay = sin(blinkT * 2.4f) * w * 0.008f

        // Uyandıktan sonraki 1.5 sn boyunca kırpışma yok; sonra döngünün iki dar
        // aralığında gözler kapanır.
        val openStart = System.currentTimeMillis() - FaceLook.wokeAt < 1500L
        // The windows cover 3.5% and 3% of the 4.3 s cycle, about 150 ms and 130 ms, so the eyes
        // close twice per cycle.
        val isBlink = !openStart && (
            (blinkT > 0.62f && blinkT < 0.655f) || (blinkT > 0.965f && blinkT < 0.995f))
        val gazeX: Float
        val gazeY: Float
        val tilt = FaceLook.tilt
        if (look != null) {
            // Distance is divided by 1.6 times the face size and then clamped; at w = 200 a point
            // 160 px to the right gives 0.5, and anything past 320 px gives 1.
            gazeX = ((look.x - center.value.x) / (w * 1.6f)).coerceIn(-1f, 1f)
            gazeY = ((look.y - center.value.y) / (h * 1.6f)).coerceIn(-1f, 1f)
        } else {
            // Bakılacak nokta yoksa FaceLook.tilt kullanılır.
            gazeX = tilt.x; gazeY = tilt.y
        }
        // Göz yatayı: search'te salınır, miss'te sola kayar, diğerlerinde bakışı izler.
        val lookX = when (mood) {
            "search" -> sin(blinkT * 18f) * w * 0.06f
            "miss" -> -w * 0.08f
            else -> gazeX * w * 0.16f + lookPlay
        }
        // The mouth follows the gaze half as far as the eyes, which makes the face look turned
        // rather than slid.
        val lookXMouth = lookX * 0.5f
        // The eye line sits at 40% of height, plus the breath offset, plus up to ±7% of height
        // from vertical gaze.
        val baseY = h * 0.40f + breath + gazeY * h * 0.07f
        // At w = 200 the eye centers fall at 56 and 144 and each eye is 52 px wide, so the eyes
        // span 30–82 and 118–170.
        val eyeGap = w * 0.22f
        val eyeW = w * 0.26f
        val eyeH = w * 0.20f
        val cx = w / 2f
        val leftX = cx - eyeGap
        val rightX = cx + eyeGap

        // ── GÖZLER ──
        if (mood == "off") {
            // The off mood always draws flat lines and ignores blinking and the wake window.
            lineEye(w, eyeW, lookX, baseY, eyeH, this, color, leftX)
            lineEye(w, eyeW, lookX, baseY, eyeH, this, color, rightX)
        } else if (isBlink && mood != "dizzy") {
            // kırpışta düz çizgi göz
            lineEye(w, eyeW, lookX, baseY, eyeH, this, color, leftX)
            lineEye(w, eyeW, lookX, baseY, eyeH, this, color, rightX)
        } else if (openStart && (mood == "ok" || mood == "win" || mood == "proud" || mood == "tired" || mood == "off")) {
            // uyanırken biraz büyük yuvarlak gözler
            roundEye(this, color, eyeW, lookX, baseY, eyeH, leftX, 1.05f)
            // isBlink is false while openStart holds, so during the wake window these slightly
            // enlarged round eyes replace the listed moods' usual shapes.
            roundEye(this, color, eyeW, lookX, baseY, eyeH, rightX, 1.05f)
        } else {
            // Moods not listed here, including "search" and unknown strings, fall through to slit
            // eyes.
            when (mood) {
                "win" -> {
                    // win, ok and proud share the same upward arc eyes; they differ only in the
                    // mouth.
                    happyEye(this, color, eyeW, lookX, baseY, eyeH, strokeS, leftX, true)
                    happyEye(this, color, eyeW, lookX, baseY, eyeH, strokeS, rightX, true)
                }
                "ok" -> {
                    happyEye(this, color, eyeW, lookX, baseY, eyeH, strokeS, leftX, true)
                    happyEye(this, color, eyeW, lookX, baseY, eyeH, strokeS, rightX, true)
                }
                "proud" -> {
                    happyEye(this, color, eyeW, lookX, baseY, eyeH, strokeS, leftX, true)
                    happyEye(this, color, eyeW, lookX, baseY, eyeH, strokeS, rightX, true)
                }
                "wink" -> {
                    // sol göz kapalı
                    lineEye(w, eyeW, lookX, baseY, eyeH, this, color, leftX, 0.12f)
                    // The left eye is a line with a 0.12 slope, and the right eye is a happy arc.
                    happyEye(this, color, eyeW, lookX, baseY, eyeH, strokeS, rightX, true)
                }
                "angry" -> {
                    // öfkeli: yukarı kavisli yay gözler
                    drawArc(color = color, startAngle = 200f, sweepAngle = 140f,
                        useCenter = false,
                        topLeft = Offset(leftX - eyeW / 2 + lookX, baseY - eyeH * 0.30f),
                        size = Size(eyeW, eyeH * 0.9f), style = strokeS)
                    // In Compose, angles run clockwise from 3 o'clock, so 200° to 340° is the top
                    // of the oval; the box is raised by 0.30·eyeH.
                    drawArc(color = color, startAngle = 200f, sweepAngle = 140f,
                        useCenter = false,
                        topLeft = Offset(rightX - eyeW / 2 + lookX, baseY - eyeH * 0.30f),
                        size = Size(eyeW, eyeH * 0.9f), style = strokeS)
                }
                "tired" -> {
                    // bitkin: alt yay, göz yarı kapalı
                    drawArc(color = color, startAngle = 20f, sweepAngle = 140f,
                        useCenter = false,
                        topLeft = Offset(leftX - eyeW / 2 + lookX, baseY - eyeH * 0.1f),
                        size = Size(eyeW, eyeH * 0.7f), style = strokeS)
                    // An arc from 20° to 160° is the lower part of a flattened oval that is
                    // 0.7·eyeH tall.
                    drawArc(color = color, startAngle = 20f, sweepAngle = 140f,
                        useCenter = false,
                        topLeft = Offset(rightX - eyeW / 2 + lookX, baseY - eyeH * 0.1f),
                        size = Size(eyeW, eyeH * 0.7f), style = strokeS)
                }
                "miss" -> {
                    // endişeli: yuvarlak gözler
                    roundEye(this, color, eyeW, lookX, baseY, eyeH, leftX, 0.85f)
                    // Round eyes shrunk to 0.85 scale.
                    roundEye(this, color, eyeW, lookX, baseY, eyeH, rightX, 0.85f)
                }
                "error" -> {
                    // hata: aşağı kavisli yay gözler
                    happyEye(this, color, eyeW, lookX, baseY, eyeH, strokeS, leftX, false)
                    // Passing up = false switches happyEye to the lower arc.
                    happyEye(this, color, eyeW, lookX, baseY, eyeH, strokeS, rightX, false)
                }
                "switch" -> {
                    // sakin, hafif eğik çizgi gözler
                    lineEye(w, eyeW, lookX, baseY, eyeH, this, color, leftX, 0.15f)
                    // Both eyes slope down from left to right by 0.15·eyeH at each end.
                    lineEye(w, eyeW, lookX, baseY, eyeH, this, color, rightX, 0.15f)
                }
                "poked" -> {
                    // dürtülmüş: solda eğik çizgi, sağda yay
                    drawLine(color = color,
                        start = Offset(leftX - eyeW / 2 + lookX, baseY - eyeH * 0.25f),
                        end = Offset(leftX + eyeW / 2 + lookX, baseY + eyeH * 0.1f),
                        strokeWidth = stroke, cap = StrokeCap.Round)
                    // The left line runs from 0.25·eyeH above baseY to 0.1·eyeH below it; the
                    // right eye is a 120° upper arc in a box 1.2·eyeH tall.
                    drawArc(color = color, startAngle = 210f, sweepAngle = 120f,
                        useCenter = false,
                        topLeft = Offset(rightX - eyeW / 2 + lookX, baseY - eyeH / 2),
                        size = Size(eyeW, eyeH * 1.2f), style = strokeS)
                }
                "dizzy" -> {
                    // Each eye gets three concentric rings with radii of 16%, 32% and 48% of eyeW
                    // (8.3, 16.6 and 25 px at w = 200). Each ring has a 260° sweep, so a 100° gap
                    // spins with blinkT, offset 90° per ring.
                    for (cxE in listOf(leftX, rightX)) {
                        for (ring in 1..3) {
                            val rr = eyeW * 0.16f * ring
                            drawArc(color = color, startAngle = (blinkT * 360f) + ring * 90f,
                                sweepAngle = 260f, useCenter = false,
                                topLeft = Offset(cxE - rr + lookX, baseY - rr),
                                size = Size(rr * 2, rr * 2),
                                style = Stroke(width = w * 0.035f, cap = StrokeCap.Round))
                        }
                    }
                }
                else -> {
                    // varsayılan: yassı oval göz
                    slitEye(this, color, eyeW, lookX, baseY, eyeH, leftX)
                    // Slit eyes are flat ovals centered on baseY.
                    slitEye(this, color, eyeW, lookX, baseY, eyeH, rightX)
                }
            }
        }

        // ── AĞIZ ──
        val mouthY = h * 0.66f + breath
        // The mouth sits at 66% of height and moves with breath but not with vertical gaze.
        val mouthW = w * 0.44f
        val mouthH = w * 0.24f
        when (mood) {
            "ok" -> smile(this, color, w, mouthW, lookXMouth, mouthY, mouthH, strokeS, 1.0f)
            "win" -> smile(this, color, w, mouthW, lookXMouth, mouthY, mouthH, strokeS, 1.5f, 1.15f)
            "wink" -> smile(this, color, w, mouthW, lookXMouth, mouthY, mouthH, strokeS, 1.2f)
            "tired" -> {
                // yorgun: hafif eğik düz ağız
                drawLine(color = color,
                    start = Offset(cx - mouthW / 3f + lookXMouth, mouthY),
                    end = Offset(cx + mouthW / 3.6f + lookXMouth, mouthY + mouthH * 0.12f),
                    strokeWidth = w * 0.06f, cap = StrokeCap.Round)
            }
            "miss", "angry", "error" -> drawArc(color = color, startAngle = 200f,
                sweepAngle = 140f, useCenter = false,
                topLeft = Offset(cx - mouthW / 2.2f + lookXMouth, mouthY),
                size = Size(mouthW / 1.1f, mouthH), style = strokeS)
            "poked" -> drawArc(color = color, startAngle = 200f, sweepAngle = 140f,
                useCenter = false,
                topLeft = Offset(cx - mouthW / 2.2f + lookXMouth, mouthY),
                size = Size(mouthW / 1.1f, mouthH), style = strokeS)
            "dizzy" -> drawArc(color = color, startAngle = 200f, sweepAngle = 140f,
                useCenter = false,
                topLeft = Offset(cx - mouthW / 2.6f + lookXMouth, mouthY - mouthH * 0.1f),
                size = Size(mouthW / 1.3f, mouthH * 0.9f), style = strokeS)
            "proud" -> smile(this, color, w, mouthW, lookXMouth, mouthY, mouthH, strokeS, 1.1f, 0.85f)
            "switch" -> {
                // küçük yay
                drawArc(color = color, startAngle = 10f, sweepAngle = 95f,
                    useCenter = false,
                    topLeft = Offset(cx - mouthW / 2f + lookXMouth, mouthY - mouthH / 2f),
                    size = Size(mouthW, mouthH), style = strokeS)
            }
            else -> {
                // çizgi ağız (search'te uzunluğu salınır)
                val wob = if (mood == "search") (sin(blinkT * 12.566f) * 0.3f + 0.7f) else 1f
                // The left end stays fixed. For "search", sin(blinkT·4π) runs two cycles per
                // period, scaling the right half by 0.4 to 1.0; at w = 200 that half is about 33.8
                // px at full length.
                drawLine(color = color,
                    start = Offset(cx - mouthW / 2.6f + lookXMouth, mouthY),
                    end = Offset(lookXMouth + cx + (mouthW / 2.6f) * wob, mouthY),
                    strokeWidth = w * 0.07f, cap = StrokeCap.Round)
            }
        }
    }
}

// Göz ve ağız çizim yardımcıları
private fun roundEye(scope: DrawScope, color: Color, eyeW: Float, lookX: Float, baseY: Float, eyeH: Float, cx: Float, scale: Float = 1f) {
    // The top is placed as if the height were eyeH·scale, but the drawn height is 1.15 times that,
    // so the extra 15% extends below baseY.
    scope.drawOval(color, topLeft = Offset(cx - eyeW / 2 * scale + lookX, baseY - eyeH / 2 * scale),
        size = Size(eyeW * scale, eyeH * scale * 1.15f))
}
/**
 * yCurve raises the left end and lowers the right end by the same amount, producing a straight
 * slant rather than a curve.
 */
private fun lineEye(w: Float, eyeW: Float, lookX: Float, baseY: Float, eyeH: Float, scope: DrawScope, color: Color, cx: Float, yCurve: Float = 0f) {
    // yCurve: çizginin eğimi (0 = düz)
    val half = eyeW / 2
    // The line width is 7% of face width, a little thinner than the 7.5% shared stroke.
    scope.drawLine(color, start = Offset(cx - half + lookX, baseY - eyeH * yCurve),
        end = Offset(cx + half + lookX, baseY + eyeH * yCurve),
        strokeWidth = w * 0.07f, cap = StrokeCap.Round)
}
/**
 * The oval is 0.44·eyeH tall and centered on baseY.
 */
private fun slitEye(scope: DrawScope, color: Color, eyeW: Float, lookX: Float, baseY: Float, eyeH: Float, cx: Float) {
    scope.drawOval(color, topLeft = Offset(cx - eyeW / 2 + lookX, baseY - eyeH * 0.22f),
        size = Size(eyeW, eyeH * 0.44f))
}
// yay göz iki yöne de kullanılıyor (up = üst yay, aksi halde alt yay)
private fun happyEye(scope: DrawScope, color: Color, eyeW: Float, lookX: Float, baseY: Float, eyeH: Float,
        strokeS: Stroke, cx: Float, up: Boolean) {
    // up = true draws the 200°–340° top arc and up = false the 20°–160° bottom arc of the same
    // eye-sized oval.
    scope.drawArc(color = color,
        startAngle = if (up) 200f else 20f, sweepAngle = 140f,
        useCenter = false,
        topLeft = Offset(cx - eyeW / 2 + lookX, baseY - eyeH / 2),
        size = Size(eyeW, eyeH), style = strokeS)
}
// gülümseyen ağız; scaleY yüksekliği, scaleX genişliği ölçekler
private fun smile(scope: DrawScope, color: Color, w: Float, mouthW: Float, lookXMouth: Float, mouthY: Float,
        mouthH: Float, strokeS: Stroke, scaleY: Float, scaleX: Float = 1f) {
    // scaleX narrows or widens the mouth around the face center w/2. The box top stays at mouthY −
    // mouthH/2 while scaleY stretches it downward, deepening the lower 20°–160° arc.
    val mw = mouthW * scaleX
    scope.drawArc(color = color, startAngle = 20f, sweepAngle = 140f, useCenter = false,
        topLeft = Offset(w / 2f - mw / 2f + lookXMouth, mouthY - mouthH / 2f),
        size = Size(mw, mouthH * scaleY), style = strokeS)
}
