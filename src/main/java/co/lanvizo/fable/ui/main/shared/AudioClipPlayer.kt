/*
 * Plays one remote audio clip at a time with MediaPlayer and reports its state to a single
 * AudioCallback. playClip either resumes the paused current clip, or tears down the old player
 * through cleanUp and prepares a new one asynchronously. pauseClip and cleanUp store the position
 * in positionCache, so a later playClip on that URL seeks back to it. While a clip plays, a
 * coroutine on the main dispatcher polls the position every TICK_DELAY milliseconds and forwards
 * it through onProgress.
 */
package co.lanvizo.fable.ui.main.shared

import android.media.AudioAttributes
import android.media.MediaPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AudioClipPlayer : CoroutineScope {

    var currentUrl: String? = null

    private var currentPlayer: MediaPlayer? = null
    private var currentCallback: AudioCallback? = null
    private var currentJob: Job? = null
    private var isPaused = false

    // Last known playback position per clip URL, in milliseconds
    private val positionCache = mutableMapOf<String, Int>()

    fun playClip(url: String, callback: AudioCallback) {

        // Same URL: a paused clip resumes with the new callback, while a clip that is still
        // preparing or already playing is left alone.
        if (url == currentUrl) {
            if (isPaused) {
                currentPlayer?.start()
                isPaused = false
                currentCallback = callback
                callback.onStarted()
                startTicking()
            }
            return
        }

        isPaused = false
        // Releases any previous player and posts onStopped to its callback before this clip takes
        // over.
        cleanUp()

        currentUrl = url
        currentCallback = callback

        val player = MediaPlayer()
        player.setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA).build()
        )

        player.setDataSource(url)
        // Runs once preparation finishes; seeks to the cached position, or to 0 for a clip never
        // paused or one that played to the end.
        player.setOnPreparedListener {
            val pos = positionCache[url]
            player.seekTo(pos ?: 0)
            player.start()
            launch(Dispatchers.Main) {
                callback.onStarted()
            }
            startTicking()
        }

        player.setOnCompletionListener {
            // A finished clip drops its saved position, so the next play starts from the
            // beginning.
            positionCache.remove(url)
            cleanUp()
        }

        player.prepareAsync()

        currentPlayer = player
    }

    fun isPlaying(url: String): Boolean {
        // False while the clip is preparing, since the MediaPlayer is not yet playing.
        return url == currentUrl && currentPlayer?.isPlaying == true && !isPaused
    }

    fun isPausedOn(url: String): Boolean {
        return url == currentUrl && isPaused
    }

    fun getProgressMillis(url: String? = null): Int {
        // The current clip reads the live player position; any other URL falls back to the cache,
        // or to 0.
        return if (url == null || url == currentUrl) {
            currentPlayer?.currentPosition ?: 0
        } else {
            positionCache[url] ?: 0
        }
    }

    fun pauseClip(url: String?) {
        if (url == null || url == currentUrl) {
            currentPlayer?.let { player ->
                player.pause()
                savePosition(url ?: currentUrl, player.currentPosition)
            }
            isPaused = true
            stopTicking()
            currentCallback?.onPaused()
        }
    }

    fun stopClip(url: String?) {
        if (url == null || url == currentUrl) {
            cleanUp()
        }
    }

    private fun savePosition(url: String?, progress: Int) {
        if (url != null) {
            positionCache[url] = progress
        }
    }

    private fun startTicking() {
        currentJob = launch(Dispatchers.Main) {
            // The loop is keyed on currentJob, so it ends once stopTicking or cleanUp cancels or
            // clears the job.
            while (currentJob?.isActive == true) {
                currentCallback?.onProgress(currentPlayer?.currentPosition ?: 0)
                delay(TICK_DELAY)
            }
        }
    }

    private fun stopTicking() {
        currentJob?.cancel()
        currentJob = null
    }

    private fun cleanUp() {
        currentJob?.cancel()
        currentJob = null

        currentPlayer?.let { player ->
            if (player.isPlaying) {
                currentUrl?.let { url ->
                    savePosition(url, player.currentPosition)
                }
                player.stop()
            }
            player.release()
        }

        currentPlayer = null
        currentUrl = null

        currentCallback?.let { callback ->
            launch(Dispatchers.Main) {
                callback.onStopped()
            }
        }
        currentCallback = null
    }

    fun onDestroy() {
        cleanUp()
        positionCache.clear()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    interface AudioCallback {
        fun onStarted()
        fun onProgress(millis: Int)
        fun onPaused()
        fun onStopped()
    }

    companion object {
        const val TICK_DELAY = 100L
    }

}
