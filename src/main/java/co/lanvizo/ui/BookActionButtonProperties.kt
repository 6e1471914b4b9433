/*
 * Bundles the text, colors and enabled flag used to draw a book action button.
 */
package co.lanvizo.ui

import androidx.annotation.ColorInt
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.views.CtaButtonDetails

data class BookActionButtonProperties(
    val textResource: TextResource,
    @ColorInt val textColor: Int,
    @ColorInt val backgroundColor: Int,
    @ColorInt val strokeColor: Int,
    val isEnabled: Boolean
) {
    /**
     * Copies CtaButtonDetails, and when it has no stroke color the stroke takes the background
     * color, so the outline matches the fill.
     */
    constructor(buttonDetails: CtaButtonDetails, isEnabled: Boolean) : this(
        buttonDetails.text,
        buttonDetails.textColor,
        buttonDetails.bgColor,
        buttonDetails.strokeColor ?: buttonDetails.bgColor,
        isEnabled
    )
}
