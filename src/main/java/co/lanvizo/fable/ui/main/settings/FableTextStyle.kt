/*
 * Groups a title with an ordered list of Compose TextStyles, each paired with a String label.
 */
package co.lanvizo.fable.ui.main.settings

import androidx.compose.ui.text.TextStyle

internal data class FableTextStyle(
    val title: String,
    val styles: List<Pair<String, TextStyle>>
)
