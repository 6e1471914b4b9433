/*
 * Plays a raw resource video in an endless loop with no playback controls, filling its space. An
 * ExoPlayer is built and started once for each context and media item. It is handed to a
 * PlayerView created inside AndroidView and released when the composable leaves composition.
 */
package co.lanvizo.ui.views

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@Composable
fun LoopingVideo(@RawRes resId: Int) {
    val context = LocalContext.current
    val uri = RawResourceDataSource.buildRawResourceUri(resId)
    val mediaItem = MediaItem.Builder()
        .setUri(uri)
        .build()
    // The player lives across recompositions, so it is not rebuilt on every frame.
    val exoPlayer = remember(context, mediaItem) {
        ExoPlayer.Builder(context)
            .build()
            .apply {
                setMediaItem(mediaItem)
                prepare()
                playWhenReady = true
                // REPEAT_MODE_ONE restarts the same item when it ends, which gives the loop.
                repeatMode = Player.REPEAT_MODE_ONE
            }
    }

    AndroidView(factory = {
        PlayerView(context)
            .apply {
                // Zoom keeps the aspect ratio and crops the video to fill the whole view.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                useController = false
                player = exoPlayer
            }
    })

    // With a Unit key the effect is set up only once, and release runs when this composable is
    // removed.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
        }
    }
}
