/*
 * Describes FableColors.white20alpha as the White20alpha entry of Showkase's Black/White color
 * group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val white20alphaBlackWhiteWhite20alpha = ShowkaseBrowserColor(
    colorName = "White20alpha",
    colorGroup = "Black/White",
    colorKDoc = "",
    color = FableColors.white20alpha
)
