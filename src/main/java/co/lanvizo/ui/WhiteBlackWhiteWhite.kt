/*
 * Describes FableColors.white as the White entry of Showkase's Black/White color group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val whiteBlackWhiteWhite = ShowkaseBrowserColor(
    colorName = "White",
    colorGroup = "Black/White",
    colorKDoc = "",
    color = FableColors.white
)
