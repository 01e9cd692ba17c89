/*
 * Draws the app's line icons and logo directly on a Compose Canvas. Each glyph takes a size and
 * tint, sizes a square canvas, and places every point as a fraction of the shorter side, so one
 * shape scales to any size. Most glyphs set their stroke width as a fraction of that side too. Tab
 * maps a tab id to one of these glyphs.
 */
package com.dratatec.vpn

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Custom stroke glyphs (Canvas), not Material icons.
object Icons {
    @Composable
    fun Power(size: Dp, tint: Color, lineWidth: Dp = 3.dp) {
        Canvas(Modifier.size(size)) {
            val s = this.size.minDimension
            val stroke = lineWidth.toPx()
            // The padding keeps the round stroke inside the canvas. For example, with s = 100 and
            // stroke = 3, pad = 1.5 + 8 = 9.5 and dia = 81.
            val pad = stroke / 2f + s * 0.08f
            val dia = s - pad * 2f
            // Compose measures angles clockwise from three o'clock. Starting at -60° and sweeping
            // 300° leaves a 60° gap from -120° to -60°, centred on the top, where the vertical bar
            // is drawn.
            drawArc(
                color = tint,
                startAngle = -60f,
                sweepAngle = 300f,
                useCenter = false,
                topLeft = Offset(pad, pad),
                size = Size(dia, dia),
                style = Stroke(width = stroke, cap = StrokeCap.Round),
            )
            drawLine(
                color = tint,
                start = Offset(s / 2f, s * .06f),
                end = Offset(s / 2f, s * .42f),
                strokeWidth = stroke,
                cap = StrokeCap.Round,
            )
        }
    }

    @Composable
    fun Scan(size: Dp, tint: Color) {
        Canvas(Modifier.size(size)) {
            val s = this.size.minDimension
            val stroke = s * 0.09f
            val len = s * 0.28f
            val inset = stroke / 2f
            // a and d are the outer edges, inset by half the stroke so the corners aren't clipped.
            // b and c sit len in from those edges, so each bracket arm is len long.
            val a = inset
            val b = inset + len
            val c = s - inset - len
            val d = s - inset
            val segments = listOf(
                Triple(Offset(a, b), Offset(a, a), Offset(b, a)),
                Triple(Offset(c, a), Offset(d, a), Offset(d, b)),
                Triple(Offset(a, c), Offset(a, d), Offset(b, d)),
                Triple(Offset(c, d), Offset(d, d), Offset(d, c)),
            )
            // Each triple is drawn as two lines meeting at the middle point, which makes an
            // L-shaped bracket at one corner of the canvas.
            segments.forEach { (first, corner, last) ->
                drawLine(tint, first, corner, stroke, StrokeCap.Round)
                drawLine(tint, corner, last, stroke, StrokeCap.Round)
            }
            // The square spans .36s to .64s, so its side of len = .28s puts it in the centre.
            drawRect(tint, Offset(s * .36f, s * .36f), Size(len, len), style = Stroke(stroke))
        }
    }

    @Composable
    fun File(size: Dp, tint: Color) {
        Canvas(Modifier.size(size)) {
            val s = this.size.minDimension
            val stroke = s * 0.09f
            // The outline cuts the top-right corner diagonally from (.62, .08) to (.82, .38). The
            // two lines below then draw the folded flap inside that cut.
            val path = Path().apply {
                moveTo(s * .22f, s * .08f)
                lineTo(s * .62f, s * .08f)
                lineTo(s * .82f, s * .38f)
                lineTo(s * .82f, s * .92f)
                lineTo(s * .22f, s * .92f)
                close()
            }
            drawPath(path, tint, style = Stroke(stroke))
            drawLine(tint, Offset(s * .62f, s * .08f), Offset(s * .62f, s * .38f), stroke, StrokeCap.Round)
            drawLine(tint, Offset(s * .62f, s * .38f), Offset(s * .82f, s * .38f), stroke, StrokeCap.Round)
        }
    }

    @Composable
    fun Clipboard(size: Dp, tint: Color) {
        Canvas(Modifier.size(size)) {
            val s = this.size.minDimension
            val stroke = s * 0.09f
            // Two equal squares, with the second offset by .25s, overlap to show a copy.
            drawRect(tint, Offset(s * .10f, s * .10f), Size(s * .55f, s * .55f), style = Stroke(stroke))
            drawRect(tint, Offset(s * .35f, s * .35f), Size(s * .55f, s * .55f), style = Stroke(stroke))
        }
    }

    @Composable
    fun Globe(size: Dp, tint: Color) {
        Canvas(Modifier.size(size)) {
            val s = this.size.minDimension
            val stroke = s * 0.09f
            // The radius is s/2 minus a full stroke. With s = 100 and stroke = 9, r = 41.
            drawCircle(tint, radius = s / 2f - stroke, style = Stroke(stroke))
            // The meridian oval is r wide and 2r tall, centred on the canvas. With r = 41 its
            // top-left is (29.5, 9).
            drawOval(
                tint,
                topLeft = Offset(s / 2f - (s / 2f - stroke) * 0.5f, s / 2f - (s / 2f - stroke)),
                size = Size((s / 2f - stroke), (s / 2f - stroke) * 2f),
                style = Stroke(stroke),
            )
            // This equator line has no cap argument, so its ends stay square.
            drawLine(tint, Offset(s / 2f - (s / 2f - stroke), s / 2f), Offset(s / 2f + (s / 2f - stroke), s / 2f), stroke)
        }
    }

    @Composable
    fun Share(size: Dp, tint: Color) {
        Canvas(Modifier.size(size)) {
            val s = this.size.minDimension
            val stroke = s * 0.09f
            val cx = s / 2f
            // The dot sits low so the arcs can fan upward from it.
            val cy = s * 0.78f
            drawCircle(tint, s * 0.07f, center = Offset(cx, cy))
            for (i in 1..3) {
                val rr = s * 0.18f * i
                // Each arc runs from 210° to 330°, centred straight up. The largest has rr = .54s,
                // so its box starts left of the canvas, but the drawn part reaches only x = .5s −
                // .54s·cos30° ≈ .03s.
                drawArc(
                    tint,
                    startAngle = 210f,
                    sweepAngle = 120f,
                    useCenter = false,
                    topLeft = Offset(cx - rr, cy - rr),
                    size = Size(rr * 2f, rr * 2f),
                    style = Stroke(stroke, cap = StrokeCap.Round),
                )
            }
        }
    }

    @Composable
    fun Log(size: Dp, tint: Color) {
        Canvas(Modifier.size(size)) {
            val s = this.size.minDimension
            val stroke = s * 0.10f
            val startX = s * 0.16f
            listOf(.28f, .5f, .72f).forEachIndexed { index, y ->
                val endX = if (index == 1) s * .7f else s * .84f
                drawLine(tint, Offset(startX, s * y), Offset(endX, s * y), stroke, StrokeCap.Round)
            }
        }
    }

    @Composable
    fun Sliders(size: Dp, tint: Color) {
        Canvas(Modifier.size(size)) {
            val s = this.size.minDimension
            val stroke = s * 0.09f
            // Each pair gives a track's height and its knob's x position. The two knobs sit on
            // opposite sides.
            for ((y, knob) in listOf(.3f to .62f, .7f to .38f)) {
                drawLine(tint, Offset(s * .14f, s * y), Offset(s * .86f, s * y), stroke, StrokeCap.Round)
                drawCircle(tint, s * .13f, center = Offset(s * knob, s * y))
            }
        }
    }

    @Composable
    fun Logo(size: Dp, shield: Color, mark: Color) {
        Canvas(Modifier.size(size)) {
            val s = this.size.minDimension
            // The shield has straight top edges and two cubic curves that meet at the bottom point
            // (.5, .96). It is filled, not stroked.
            val path = Path().apply {
                moveTo(s * .5f, s * .06f)
                lineTo(s * .9f, s * .22f)
                lineTo(s * .9f, s * .52f)
                cubicTo(s * .9f, s * .76f, s * .72f, s * .9f, s * .5f, s * .96f)
                cubicTo(s * .28f, s * .9f, s * .1f, s * .76f, s * .1f, s * .52f)
                lineTo(s * .1f, s * .22f)
                close()
            }
            drawPath(path, shield)
            val stroke = s * .1f
            // These four joined lines draw an M-shaped mark over the shield.
            drawLine(mark, Offset(s * .32f, s * .66f), Offset(s * .32f, s * .34f), stroke, StrokeCap.Round)
            drawLine(mark, Offset(s * .32f, s * .34f), Offset(s * .5f, s * .54f), stroke, StrokeCap.Round)
            drawLine(mark, Offset(s * .5f, s * .54f), Offset(s * .68f, s * .34f), stroke, StrokeCap.Round)
            drawLine(mark, Offset(s * .68f, s * .34f), Offset(s * .68f, s * .66f), stroke, StrokeCap.Round)
        }
    }

    @Composable
    fun Tab(id: String, size: Dp, tint: Color) {
        // Any id not listed, including an empty one, falls through to Sliders. Only "home" scales
        // its line width with size.
        when (id) {
            "home" -> Power(size, tint, size * .09f)
            "servers" -> Globe(size, tint)
            "share" -> Share(size, tint)
            "logs" -> Log(size, tint)
            else -> Sliders(size, tint)
        }
    }
}
