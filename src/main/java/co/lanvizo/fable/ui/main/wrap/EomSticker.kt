/*
 * Shows a sticker image that can be dragged, pinch-zoomed and rotated, and reports where it ends
 * up. Compose state holds scale, offset and rotation; it starts from the sticker's fields and is
 * reset whenever a new sticker value arrives. One gesture handler updates that state live through
 * a graphics layer. A second waits for every pointer to lift, then emits a StickerPositionUpdate
 * with a copy of the sticker carrying the new values.
 */
package co.lanvizo.fable.ui.main.wrap

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import co.lanvizo.data.EomWrapMovable
import co.lanvizo.utils.degreeCos
import co.lanvizo.utils.degreeSin

/**
 * Subtracted from the rotation to build the y row of the pan transform below.
 */
private const val QUARTER_CIRCLE = 90F
@Composable
fun EomSticker(
    sticker: EomWrapMovable,
    modifier: Modifier = Modifier,
    onEvent: (event: EomWrapEvent) -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Keyed on sticker.id, so these values survive recomposition for the same sticker and
        // start over for a different one.
        val scale = remember(sticker.id) { mutableStateOf(sticker.scale) }
        val offset = remember(sticker.id) { mutableStateOf(Offset(sticker.xPos, sticker.yPos)) }
        val rotation = remember(sticker.id) { mutableStateOf(sticker.rotation) }

        // Runs again whenever the sticker value changes, overwriting local state with what the
        // caller passed in, such as the copy sent after a gesture.
        LaunchedEffect(sticker) {
            scale.value = sticker.scale
            offset.value = Offset(sticker.xPos, sticker.yPos)
            rotation.value = sticker.rotation
        }

        // Text items draw nothing in this composable.
        when (sticker) {
            is EomWrapMovable.EomWrapText -> {}
            is EomWrapMovable.EomWrapSticker -> {
                var stickerModifier = Modifier
                    .graphicsLayer(
                        scaleX = scale.value,
                        scaleY = scale.value,
                        translationX = offset.value.x,
                        translationY = offset.value.y,
                        rotationZ = rotation.value
                    )
                stickerModifier = stickerModifier
                    .pointerInput(sticker.id) {
                        // Zoom and rotation are applied first, so the pan below uses the updated
                        // scale and angle.
                        detectTransformGestures { centroid, pan, zoom, drot ->
                            scale.value *= zoom
                            rotation.value += drot
                            // Note: The pan must take into account the scale and rotation
                            //  So first scale it, then apply a transformation matrix
                            val scaledPan = pan * scale.value
                            offset.value += Offset(
                                x = scaledPan.x * degreeCos(rotation.value) + scaledPan.y * degreeSin(rotation.value),
                                y = scaledPan.y * degreeSin(rotation.value - QUARTER_CIRCLE) + scaledPan.x * degreeCos(
                                    rotation.value - QUARTER_CIRCLE
                                )
                            )
                        }
                    }
                    .pointerInput(sticker.id) {
                        // Handles each gesture on its own: after the first down, it loops until no
                        // pointer is pressed.
                        awaitEachGesture {
                            awaitFirstDown()
                            @Suppress("ControlFlowWithEmptyBody")
                            while (awaitPointerEvent().changes.any { it.pressed });
                            // Fires once per gesture, even a plain tap, and sends the current
                            // state values.
                            onEvent(
                                EomWrapEvent.StickerPositionUpdate(
                                    sticker.copy(
                                        scale = scale.value,
                                        xPos = offset.value.x,
                                        yPos = offset.value.y,
                                        rotation = rotation.value
                                    )
                                )
                            )
                        }
                    }

                // Disables hardware bitmaps for this image request.
                AsyncImage(model = ImageRequest.Builder(LocalContext.current)
                    .data(sticker.url)
                    .allowHardware(false)
                    .build(),
                    contentDescription = null,
                    modifier = stickerModifier
                )

            }
        }
    }
}
