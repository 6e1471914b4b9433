/*
 * Renders a small image of reaction icons with a participant count and serves it to a WebView as a
 * WebResourceResponse. getWebResourceResponse calls getBitmap, which sizes an ARGB_8888 bitmap
 * from the reader font size and the right margin. It then draws up to maxReactionsToShow distinct
 * reaction drawables overlapping leftward, followed by the summed participant_count or ":)". The
 * width helpers read reactionKeySet, which getBitmap clears and refills while drawing, so their
 * results depend on when they run in that sequence. Nothing is cached: each call rebuilds the
 * paint, the bitmap and the encoded bytes.
 */
package co.lanvizo.fablereader.ui.reader2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.TextPaint
import android.webkit.WebResourceResponse

import androidx.appcompat.content.res.AppCompatResources

import co.lanvizo.common.Common
import co.lanvizo.common.dpToPx
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.data.readerReactionFontSize
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.data.annotations.ReactionResponse
import co.lanvizo.features.reaction.ReactionKeyUtils

import java.time.Instant

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import okio.Buffer

import timber.log.Timber

class ImageGenerator(
    val clubBookId: String,
    val bookSettings: BookSettings,
    val annotations: List<AnnotationResponse>

) {

    /**
     * Distinct reaction keys drawn in the current getBitmap pass, kept in insertion order and
     * cleared at the start of each pass; its size drives getReactionsContentWidth.
     */
    private val reactionKeySet = linkedSetOf<String>()

    private val maxReactionsToShow = 2

    fun isReaction() = getFilteredAnnotations().isNotEmpty()

    private fun getFilteredAnnotations() = annotations.filterIsInstance<ReactionResponse>()
    private fun getNumAnnotations() = reactionKeySet.size
    private fun getParticipants() = getFilteredAnnotations().sumOf {
        it.participant_count
    }

    private fun getEmojiSize() = bookSettings.readerFontSize.dpToPx().toInt()

    private fun getReactionsContentWidth(): Int {
        val numReactions = getNumAnnotations().coerceAtMost(maxReactionsToShow)
        // Half an emoji per icon, plus another half for an even count: with a 20 px emoji, 2 icons
        // give 20 + 10 = 30, 1 icon gives 10, and an empty set (count 0) also gives 10.
        val reactionsWidth = ((getEmojiSize() * numReactions / 2f) + if (numReactions % 2 == 0) getEmojiSize() / 2f else 0f).toInt()
        Timber.d("reactionsContentWidth: $reactionsWidth for $numReactions reaction icons")
        return reactionsWidth
    }

    private fun getTextContentWidth(): Int {
        val numParticipants = getParticipants()
        return if (numParticipants > 0) {
            val bounds = android.graphics.Rect()
            run {
                val textToMeasure = getParticipants()
                getTextPaint().getTextBounds(textToMeasure.toString(), 0, textToMeasure.toString().length, bounds)
            }
            // Measures ":)" instead when the count is wider than the space left after
            // getMaxTextContentWidth.
            if (bounds.width() > (getWidth() - getMaxTextContentWidth())) {
                getTextPaint().getTextBounds(":)", 0, ":)".length, bounds)
            }
            bounds.width()
        } else {
            0
        }
    }

    /**
     * Builds a fresh paint on every call, starting at the reader reaction font size and dropping 1
     * px at a time until the ascent-to-descent height fits getHeight().
     */
    private fun getTextPaint() = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        textSize = FableReaderRedux.bookState.readerReactionFontSize.dpToPx()

        val bounds = android.graphics.Rect()
        var textToMeasure: Any
        run {
            textToMeasure = getParticipants()
            getTextBounds(textToMeasure.toString(), 0, textToMeasure.toString().length, bounds)
        }
        if (bounds.width() > getMaxTextContentWidth()) {
            textToMeasure = ":)"
            getTextBounds(":)", 0, ":)".length, bounds)
        }

        // Shrink the text until it fits into the bitmap height
        while (descent() - ascent() > getHeight()) {
            textSize += -1
            getTextBounds(textToMeasure.toString(), 0, textToMeasure.toString().length, bounds)
        }
    }

    fun getHeight() = bookSettings.readerFontSize.dpToPx().toInt()
    fun getWidth() = (ReaderFeatureProperties.getMargins().right ?: ReaderFeatureProperties.defaultMarginRight).dpToPx().toInt()

    private fun getMaxTextContentWidth() = getWidth() - getReactionsContentWidth() - getEmojiSize()

    private fun getBitmap(): Bitmap? {
        return if (isReaction()) {
            val bitmap = Bitmap.createBitmap(
                getWidth(),
                getHeight(),
                Bitmap.Config.ARGB_8888
            )
            reactionKeySet.clear()
            val start = Instant.now().toEpochMilli()
            // Equals getEmojiSize(), because both width calls here see the same reactionKeySet
            // size.
            val maxTextSize = bitmap.width - getReactionsContentWidth() - getMaxTextContentWidth()
            Canvas(bitmap).apply canvas@{
                // With a 20 px emoji and the just-cleared set (reactions width 10), this is 10 +
                // 10 + 10 = 30, so the first icon covers x 30–50.
                val drawStart = (maxTextSize / 2f) + (getReactionsContentWidth() + getEmojiSize() / 2f)

                translate(drawStart, 0f)

                // Saved so that restore() undoes the per-icon leftward shifts and the text offset
                // is measured from drawStart.
                save()
                getFilteredAnnotations().forEach {
                    // Skips null and duplicate keys and stops after maxReactionsToShow distinct keys.
                    if (it.key != null && !reactionKeySet.contains(it.key) && reactionKeySet.size < maxReactionsToShow) {
                        AppCompatResources.getDrawable(Common.getApplicationContext(), ReactionKeyUtils.drawable(it.key ?: ""))?.apply {
                            setBounds(0, 0, getEmojiSize(), getEmojiSize())
                            draw(this@canvas)
                            // Resolves to the Canvas, so each next icon is drawn half an emoji
                            // further left and overlaps the previous one.
                            translate(-getEmojiSize() / 2f, 0f)
                        }
                        reactionKeySet.add(it.key ?: "")
                    }
                }
                restore()
                translate(3f * getEmojiSize() / 2f, 0f)

                val text = (if (maxTextSize > getTextContentWidth()) getParticipants().toString() else null) ?: ":)"
                val textHeight = getTextPaint().descent() - getTextPaint().ascent()
                // The baseline centres the ascent-to-descent box vertically in the bitmap.
                drawText(
                    text,
                    0f,
                    height / 2f + textHeight / 2 - getTextPaint().descent(),
                    getTextPaint()
                )
            }

            val stop = Instant.now().toEpochMilli()
            val delta = stop - start
            Timber.d("time to create bitmap: ${delta.toDuration(DurationUnit.MILLISECONDS)}")
            bitmap
        } else {
            null
        }
    }

    @Suppress("DEPRECATION")
    fun getWebResourceResponse(): WebResourceResponse? {
        val buffer = Buffer()
        // WEBP_LOSSY exists only from API 30 (R), so older devices encode JPEG, and the MIME type
        // below uses the same check. A null bitmap leaves success null, so no response is
        // returned.
        val success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getBitmap()?.compress(Bitmap.CompressFormat.WEBP_LOSSY, 90, buffer.outputStream())
        } else {
            getBitmap()?.compress(Bitmap.CompressFormat.JPEG, 90, buffer.outputStream())
        }
        return if (success == true)
            WebResourceResponse(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) "image/webp" else "image/jpeg",
                Encoding.Utf8.value,
                buffer.inputStream()
            ) else null
    }

}
