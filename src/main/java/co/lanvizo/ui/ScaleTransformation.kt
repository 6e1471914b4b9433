/*
 * A Coil transformation that redraws every loaded bitmap at its own fixed width and height. It
 * ignores the size Coil requests and stretches the image rather than keeping its aspect ratio.
 */
package co.lanvizo.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Paint
import coil.size.Size
import coil.transform.Transformation

class ScaleTransformation(
  val context: Context,
  val width: Int,
  val height: Int
) : Transformation {

  private val defaultPaint = Paint()

  /**
   * Both dimensions go into the key, so results for different target sizes are cached apart; for
   * example, 100 by 200 gives scale_100x200.
   */
  override val cacheKey: String
    get() = "scale_${width}x${height}"

  /** Draws [input] scaled into a new [width]x[height] bitmap and recycles [input]. */
  override suspend fun transform(input: Bitmap, size: Size): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    canvas.drawBitmap(
      input,
      null,
      output.getDefaultRect(),
      defaultPaint
    )
    input.recycle()
    return output
  }
}

/** The rectangle covering the whole bitmap. */
private fun Bitmap.getDefaultRect() = Rect(0, 0, width, height)
