// Stand-in for the YouTube player's v10 DefaultPlayerUiController (not in the served 12.1.0): an overlay with a full-screen button.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * An overlay for [youTubePlayerView], to be set with setCustomPlayerUi. It passes touches through
 * to the player and holds one button that toggles full screen.
 */
class DefaultPlayerUiController(youTubePlayerView: YouTubePlayerView, youTubePlayer: YouTubePlayer) {

    private val fullscreenButton = ImageButton(youTubePlayerView.context).apply {
        setImageResource(android.R.drawable.ic_menu_crop)
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
        setOnClickListener { youTubePlayer.toggleFullscreen() }
    }

    val rootView: View = FrameLayout(youTubePlayerView.context).apply {
        addView(
            fullscreenButton,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.END
            )
        )
    }

    fun showFullscreenButton(show: Boolean): DefaultPlayerUiController {
        fullscreenButton.visibility = if (show) View.VISIBLE else View.GONE
        return this
    }
}
