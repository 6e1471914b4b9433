package co.lanvizo.fable.ui.lists.create

import androidx.compose.ui.graphics.Color
import co.lanvizo.ui.FableColors

private val listColors = listOf(
    FableColors.green,
    FableColors.blueLight,
    FableColors.Orange,
    FableColors.yellow,
    FableColors.Rose,
    FableColors.brown,
    FableColors.graphiteLight,
)

/**
 * List cover colour for a position; positions past the palette wrap around.
 */
fun getColorFromIndex(index: Int): Color = listColors[index % listColors.size]
