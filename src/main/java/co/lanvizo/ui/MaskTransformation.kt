package co.lanvizo.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * Keeps only the parts of the image where the mask drawable is opaque. The mask is stretched to
 * the image's size.
 */
internal class MaskTransformation(val context: Context, @DrawableRes val maskId: Int) : Transformation {

    override val cacheKey: String
        get() = "mask_$maskId"

    private val maskPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val mask = ResourcesCompat.getDrawable(context.resources, maskId, null)
            ?.toBitmap(input.width, input.height)
            ?: return input
        val bitmap = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).run {
            drawBitmap(input, 0f, 0f, null)
            drawBitmap(mask, 0f, 0f, maskPaint)
        }
        mask.recycle()
        return bitmap
    }
}
