/*
 * A Coil transformation that copies each loaded bitmap into a new ARGB_8888 bitmap of the same
 * size and draws the shaded_square drawable over it, unscaled, from the top-left corner. If the
 * drawable cannot be loaded, the copy holds only the input pixels.
 */
package co.lanvizo.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import coil.size.Size
import coil.transform.Transformation

internal class ShadeTransformation(val context: Context) : Transformation {

    override val cacheKey: String
        get() = "shade_${R.drawable.shaded_square}"

    private val defaultPaint = Paint()

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val bitmap = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)

        val shadowBitmap = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.shaded_square,
            null
        )?.toBitmap()

        if (shadowBitmap != null) {
            Canvas(bitmap).run {
                drawBitmap(input, 0f, 0f, defaultPaint)
                drawBitmap(shadowBitmap, 0f, 0f, defaultPaint)
            }
        } else Canvas(bitmap).run {
            drawBitmap(input, 0f, 0f, defaultPaint)
        }

        // The input and the shade bitmap are both recycled here, so the input must not be used
        // again once this returns.
        input.recycle()
        shadowBitmap?.recycle()

        return bitmap
    }
}
