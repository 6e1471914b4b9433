// Stand-in for the YouTube player's v10 full-screen listener, which the served 12.1.0 replaced with FullscreenListener.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners

interface YouTubePlayerFullScreenListener {
    fun onYouTubePlayerEnterFullScreen()
    fun onYouTubePlayerExitFullScreen()
}
