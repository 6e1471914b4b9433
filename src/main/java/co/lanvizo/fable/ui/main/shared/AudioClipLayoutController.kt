/*
 * Drives the views of one audio clip row from the shared AudioClipPlayer. setupAudioView stores
 * the clip's URL, its duration in seconds and its texts. updateUi then reads the player's state
 * for that URL to choose the play or pause icon, the button's click action, the progress bar and
 * the time label. Clicking play passes this controller to the player as its callback. After that,
 * onStarted, onPaused and onStopped rerender everything, while onProgress only moves the bar and
 * the countdown between those events.
 */
package co.lanvizo.fable.ui.main.shared

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import co.lanvizo.fable.R
import com.google.android.material.progressindicator.LinearProgressIndicator

class AudioClipLayoutController(
    val audioTitle: TextView,
    val audioClipPlayer: AudioClipPlayer,
    val audioSubtitle: TextView? = null,
    val loadingSpinner: ProgressBar,
    val playPauseButton: ImageButton,
    val progressBar: LinearProgressIndicator? = null,
    val timeCounter: TextView? = null
) : AudioClipPlayer.AudioCallback {

    /**
     * Clip length in seconds; durationMillis multiplies it by 1000 and counts null as zero.
     */
    private var audioDuration: Int? = null
    private var audioUrl: String? = null
    private var subtitleText: String? = null
    private var titleText: String? = null

    fun setupAudioView(
        audioUrl: String,
        audioDuration: Int,
        titleText: String,
        subtitleText: String? = null
    ) {
        this.audioUrl = audioUrl
        this.audioDuration = audioDuration
        this.titleText = titleText
        this.subtitleText = subtitleText
        updateUi()
    }

    private fun updateUi() {
        audioTitle.text = titleText
        audioSubtitle?.text = subtitleText
        // Before setupAudioView runs, including during the call from init, the URL is null, so
        // only the texts are set and the playback controls stay untouched.
        audioUrl?.let { audioUrl ->
            if (audioClipPlayer.isPlaying(audioUrl)) {
                loadingSpinner.visibility = View.GONE
                playPauseButton.setImageResource(R.drawable.audio_pause_ripple)
                playPauseButton.setOnClickListener {
                    audioClipPlayer.pauseClip(audioUrl)
                }
            } else {
                loadingSpinner.visibility = View.GONE
                playPauseButton.setImageResource(R.drawable.audio_play_ripple)
                playPauseButton.setOnClickListener {
                    // A different current URL means a fresh player must be prepared, so the
                    // spinner shows; resuming a paused clip on the same URL skips it.
                    if (audioClipPlayer.currentUrl != this.audioUrl) {
                        loadingSpinner.visibility = View.VISIBLE
                    }
                    // Placeholder icon until the player reports onStarted, which calls updateUi
                    // and swaps in the pause icon.
                    playPauseButton.setImageResource(R.drawable.shape_black_circle_ripple)
                    audioClipPlayer.playClip(audioUrl, this)
                }
            }
            progressBar?.max = durationMillis
            val progressMillis = audioClipPlayer.getProgressMillis(audioUrl)
            progressBar?.setProgressCompat(progressMillis, false)
            // With no progress the label shows the full length; otherwise it shows the remaining
            // time, e.g. a 90 s clip at 30000 ms progress gives -1:00.
            timeCounter?.text = if (progressMillis > 0) {
                remainingString(progressMillis)
            } else {
                durationString
            }
        }
        invalidateAll()
    }

    override fun onStarted() {
        updateUi()
    }

    override fun onProgress(millis: Int) {
        progressBar?.setProgressCompat(millis, true)
        timeCounter?.text = remainingString(millis)
    }

    override fun onPaused() {
        updateUi()
    }

    override fun onStopped() {
        updateUi()
    }

    init {
        updateUi()
    }

    private val durationMillis: Int
        get() = ((audioDuration ?: 0)) * 1000

    private val durationString
        get() = formatMillis(durationMillis)

    private fun remainingString(progress: Int) =
        "-${formatMillis(durationMillis - progress)}"

    /**
     * Integer division drops partial seconds: 75500 ms becomes 75 s, shown as 1:15.
     */
    private fun formatMillis(millis: Int): String {
        val totalSeconds = millis / 1000
        return "%d:%02d".format(totalSeconds / 60, totalSeconds % 60)
    }

    private fun invalidateAll() {
        audioTitle.invalidate()
        audioSubtitle?.invalidate()
        loadingSpinner.invalidate()
        playPauseButton.invalidate()
        progressBar?.invalidate()
        timeCounter?.invalidate()
    }
}
