/*
 * Describes FableColors.white50alpha as the White50alpha entry of Showkase's Black/White color
 * group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val white50alphaBlackWhiteWhite50alpha = ShowkaseBrowserColor(
    colorName = "White50alpha",
    colorGroup = "Black/White",
    colorKDoc = "",
    color = FableColors.white50alpha
)
