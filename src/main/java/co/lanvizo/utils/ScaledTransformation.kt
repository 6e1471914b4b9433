/*
 * Coil transformation that shrinks a bitmap to the view's height while keeping its aspect ratio,
 * and passes shorter bitmaps through unchanged.
 */
package co.lanvizo.utils

import android.graphics.Bitmap

import coil.size.Size
import coil.transform.Transformation

import timber.log.Timber

class ScaledTransformation(
    private val viewWidth: Int,
    private val viewHeight: Int
) : Transformation {
    companion object {
        private const val MAX_RATIO_LIMIT = 1
    }

    /**
     * The key includes the view size, so views of different sizes cache separately.
     */
    override val cacheKey: String = "scale_${viewWidth}x$viewHeight"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val ratio = input.height.toFloat() / viewHeight.toFloat()
        // E.g. a 2000x3000 bitmap in a view 1000 high gives ratio 3 and a 666x1000 result; a NaN
        // ratio also returns the input.
        return if (!(ratio > MAX_RATIO_LIMIT)) {
            Timber.w("Scaled image: ${input.width}x${input.height}")
            input
        } else {
            val newWidth = input.width / ratio
            val newHeight = input.height / ratio
            Bitmap.createScaledBitmap(input, newWidth.toInt(), newHeight.toInt(), true)
        }
    }
}
