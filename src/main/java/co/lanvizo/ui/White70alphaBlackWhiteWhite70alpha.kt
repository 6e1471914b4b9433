/*
 * Describes FableColors.white70alpha as the White70alpha entry of Showkase's Black/White color
 * group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val white70alphaBlackWhiteWhite70alpha = ShowkaseBrowserColor(
    colorName = "White70alpha",
    colorGroup = "Black/White",
    colorKDoc = "",
    color = FableColors.white70alpha
)
