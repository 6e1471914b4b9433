/*
 * Describes FableColors.white80alpha as the White80alpha entry of Showkase's Black/White color
 * group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val white80alphaBlackWhiteWhite80alpha = ShowkaseBrowserColor(
    colorName = "White80alpha",
    colorGroup = "Black/White",
    colorKDoc = "",
    color = FableColors.white80alpha
)
