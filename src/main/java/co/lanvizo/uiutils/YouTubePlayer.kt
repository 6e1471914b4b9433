/*
 * Shows a YouTube video in Compose through a YouTubePlayerView that is created once, follows the
 * activity lifecycle and is released on dispose. Initialization is manual. When the player is
 * ready, it installs the default UI controller, can add a full-screen listener, and cues the video
 * without playing it. A state listener sends one analytics event the first time the onboarding
 * video starts playing.
 */
package co.lanvizo.uiutils

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.addFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

const val ONBOARDING_VIDEO_ID = "g34GYxag6EY"

@Composable
fun YouTubePlayer(
    activityLifecycle: Lifecycle,
    modifier: Modifier,
    showFullScreenOption: Boolean,
    videoId: String = ONBOARDING_VIDEO_ID,
    onFullScreenListener: YouTubePlayerFullScreenListener? = null,
    track: (FableAnalytics) -> Unit = { Common.track(it) }
) {
    val context = LocalContext.current

    // remember has no keys, so the view, its listener and the captured videoId,
    // showFullScreenOption and track stay as they were at first composition, even if the arguments
    // change later.
    val youtubePlayerView = remember {
        val youtubePlayerView = YouTubePlayerView(context)
        // The view follows the activity lifecycle and is released when this leaves composition.
        activityLifecycle.addObserver(youtubePlayerView)
        // Automatic initialization is off, so the initialize call below, with these options, is
        // the only one that sets up the player.
        youtubePlayerView.enableAutomaticInitialization = false
        // controls(1) turns on controls in the embedded player.
        val options = IFramePlayerOptions.Builder().controls(1).build()

        // Ensures the onboarding video play event is tracked only once
        var hasPlayed = false

        youtubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                val uiController = DefaultPlayerUiController(youtubePlayerView, youTubePlayer)
                uiController.showFullscreenButton(showFullScreenOption)
                onFullScreenListener?.let { youtubePlayerView.addFullScreenListener(it) }
                youtubePlayerView.setCustomPlayerUi(uiController.rootView)
                // cueVideo loads the video at 0 seconds without starting playback; the user has to
                // press play.
                youTubePlayer.cueVideo(videoId, 0F)
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                super.onStateChange(youTubePlayer, state)
                // The event fires only for the default onboarding ID, and hasPlayed stops a pause
                // followed by play from sending it again.
                if (state == PlayerConstants.PlayerState.PLAYING && !hasPlayed && videoId == ONBOARDING_VIDEO_ID) {
                    track(FableAnalytics.NuxAnalytics.NuxYoutubeVideoPlayed())
                    hasPlayed = true
                }
            }
        }, options)
        youtubePlayerView
    }

    // Keyed on the remembered view, this runs once. On leaving composition, it removes the
    // lifecycle observer before releasing the player, so lifecycle callbacks no longer reach a
    // released view.
    DisposableEffect(youtubePlayerView) {
        onDispose {
            activityLifecycle.removeObserver(youtubePlayerView)
            youtubePlayerView.release()
        }
    }

    // Only the bare Modifier is swapped for full width with wrapped height; any other modifier,
    // even a trivial one, is used as given.
    AndroidView(factory = {
        youtubePlayerView
    }, modifier = if (modifier == Modifier) Modifier
        .fillMaxWidth()
        .wrapContentHeight() else modifier)
}
