package co.lanvizo.core.chatmessage.attachments

import androidx.compose.ui.unit.Dp
import co.lanvizo.data.Attachment
import co.lanvizo.ui.FableDimens

/**
 * RichEmbed and Video attachments scale grid37 by their thumbnail's height/width; for example, a
 * 200 wide by 100 high thumbnail gives half of grid37. All other attachments get grid30.
 */
val Attachment.adjustedHeight: Dp
  get() {
    val (width, height) =
      when (this) {
        is Attachment.RichEmbed -> thumbnail_width to thumbnail_height
        is Attachment.Video -> thumbnail_width to thumbnail_height
        else -> return FableDimens.grid30
      }
    // if either thumbnail dimension is 0, fall back to grid30
    if (0.toDouble() == width.toDouble() || 0.toDouble() == height.toDouble()) {
      // Without this guard a zero width would divide by zero, giving an infinite or NaN Dp height.
      return FableDimens.grid30
    }
    // scale grid37 by the thumbnail's aspect ratio
    return Dp(height.toFloat() / width.toFloat() * FableDimens.grid37.value)
  }
