/*
 * Holds the text, colors and enabled flag used to draw one action button.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.views.CtaButtonDetails

data class ActionButtonProperties(
    val text: TextResource,
    val textColor: Int,
    val backgroundColor: Int,
    val borderColor: Int,
    val enabled: Boolean
) {
    /**
     * A null strokeColor falls back to bgColor, so the border matches the background.
     */
    constructor(buttonDetails: CtaButtonDetails, enabled: Boolean) : this(
        buttonDetails.text,
        buttonDetails.textColor,
        buttonDetails.bgColor,
        buttonDetails.strokeColor ?: buttonDetails.bgColor,
        enabled
    )
}
