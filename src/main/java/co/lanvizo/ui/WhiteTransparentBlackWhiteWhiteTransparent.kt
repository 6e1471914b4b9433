/*
 * Describes FableColors.whiteTransparent as the WhiteTransparent entry of Showkase's Black/White
 * color group, listed for browsing.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val whiteTransparentBlackWhiteWhiteTransparent = ShowkaseBrowserColor(
    colorName = "WhiteTransparent",
    colorGroup = "Black/White",
    colorKDoc = "",
    color = FableColors.whiteTransparent
)
