// Stand-in for the YouTube player's v10 addFullScreenListener, mapped onto the served 12.1.0 fullscreen listener.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener

fun YouTubePlayerView.addFullScreenListener(listener: YouTubePlayerFullScreenListener): Boolean =
    addFullscreenListener(object : FullscreenListener {
        // Ignores fullscreenView, which 12.1.0 expects the app to show, and exitFullscreen.
        override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) =
            listener.onYouTubePlayerEnterFullScreen()

        override fun onExitFullscreen() = listener.onYouTubePlayerExitFullScreen()
    })
