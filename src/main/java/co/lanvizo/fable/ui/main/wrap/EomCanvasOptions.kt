/*
 * Holds the backgrounds and stickers offered on the wrap canvas, and builds them from
 * EomWrapAssets by reading its theme.
 */
package co.lanvizo.fable.ui.main.wrap

import co.lanvizo.data.EomWrapAssets
import co.lanvizo.data.EomWrapBackground
import co.lanvizo.data.EomWrapMovable
import kotlinx.serialization.Serializable

/**
 * Backgrounds and stickers available on the wrap canvas.
 */
@Serializable
data class EomCanvasOptions(
  val backgrounds: List<EomWrapBackground> = emptyList(),
  val stickers: List<EomWrapMovable.EomWrapSticker> = emptyList(),
) : java.io.Serializable {

  companion object {
    /**
     * A null theme, or a null list inside it, gives an empty list instead of null.
     */
    fun fromEomWrapAssets(assets: EomWrapAssets): EomCanvasOptions {
      return EomCanvasOptions(
        backgrounds = assets.theme?.backgrounds ?: emptyList(),
        stickers = assets.theme?.stickers ?: emptyList(),
      )
    }
  }


}
