/*
 * Compose helpers for capturing composable content as an image file, running a frame-clocked
 * countdown, pulsing content's alpha, drawing a bottom border and fixing aspect ratios. For
 * capture, an AndroidView hosts a remembered ComposeView; each new request key posts a draw of
 * that view to a bitmap, writes it with toFile and hands the result to the callback.
 */
package co.lanvizo.ui

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap
import co.lanvizo.utils.BitmapInfo
import co.lanvizo.utils.toFile
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Composable
fun CaptureBitmap(
    captureRequestKey: String, // key to trigger effect and trigger draw
    onBitmapInfoGenerate: (bitmapInfo: BitmapInfo) -> Unit,  // on finish bitmap.
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val composeView = remember { ComposeView(context) }

    // Keyed on captureRequestKey, so each distinct key captures once, and a repeated key does not
    // capture again.
    LaunchedEffect(captureRequestKey) {
        // Posting defers the capture until the view's message queue runs, after the effect, so the
        // hosted content has had a chance to be attached and laid out first.
        composeView.post {
            coroutineScope.launch {
                val bitmap = composeView.drawToBitmap()
                val bitmapInfo = bitmap.toFile(context)
                onBitmapInfoGenerate(bitmapInfo)
            }
        }
    }

    AndroidView(
        factory = {
            composeView.apply {
                setContent {  // compose content
                    content()
                }
            }
        },
    )
}

/**
 * The state is remembered per initialMillis, so a new initial value resets it; the effect then
 * writes the remaining milliseconds into it until it reaches zero.
 */
@Composable
fun rememberCountdownTimerState(initialMillis: Long, step: Long = 1000L): MutableState<Long> = remember(initialMillis) {
    mutableStateOf(initialMillis)
}.apply {
    // A change to step only restarts the effect, and the countdown then begins again from
    // initialMillis.
    LaunchedEffect(initialMillis, step) {
        val startMillis = withFrameMillis { it }

        if (!isActive || value <= 0L) {
            return@LaunchedEffect
        }

        // This awaits the following frame, so the first elapsed value is about one frame long.
        var frameTimeMillis = withFrameMillis { it }

        while (true) {
            val elapsedMillis = (frameTimeMillis - startMillis).coerceAtLeast(0L)
            value = (initialMillis - elapsedMillis).coerceAtLeast(0L)
            // Waits at most the remaining time, so the last tick lands on zero: with 2500 and step
            // 1000, the values run about 2484, 1484, 484, then 0.
            delay(step.coerceAtMost(value))
            if (!isActive || value <= 0L) {
                break
            }
            frameTimeMillis = withFrameMillis { it }
        }
    }
}

@Composable
fun Flashing(content: @Composable () -> Unit) {
    val infiniteTransition = rememberInfiniteTransition(label = "ComposeUtilsFlashingAlphaAnimation")
    // The default repeat mode restarts, so each 1500 ms cycle waits 700 ms, fades from 0.4 up to 1
    // and then jumps back.
    val alphaProgress by infiniteTransition.animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(
                durationMillis = 800,
                delayMillis = 700,
            ),
        ),
        label = "ComposeUtilsFlashingAlphaAnimationProgress",
    )
    Box(
        modifier = Modifier.alpha(alphaProgress),
    ) {
        content()
    }
}

@Composable
fun Modifier.drawBottomBorder(
    width: Dp = 2.dp,
    color: Color = FableColors.Legacy.blackSwan,
    cap: StrokeCap = Stroke.DefaultCap,
): Modifier = drawBehind {
    // The line sits one stroke width below the bounds; a 4 px stroke is centred at height+4 and
    // covers height+2 to height+6.
    val height = size.height + width.toPx()
    drawLine(
        color = color,
        start = Offset(0f, height),
        end = Offset(size.width, height),
        strokeWidth = width.toPx(),
        cap = cap,
    )
}

fun Modifier.square(): Modifier = aspectRatio(1f)

/**
 * Width is 9/16 of height, so a 320 px tall box is 180 px wide.
 */
fun Modifier.aspectRatio9x16(matchHeightConstraintsFirst: Boolean = false): Modifier = aspectRatio(ASPECT_RATIO_9_X_16, matchHeightConstraintsFirst)

private const val ASPECT_RATIO_9_X_16 = 9f / 16
