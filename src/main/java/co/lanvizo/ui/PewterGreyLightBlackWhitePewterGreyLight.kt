/*
 * Exposes FableColors.PewterGreyLight to the Showkase browser, grouped under Black/White.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val pewterGreyLightBlackWhitePewterGreyLight = ShowkaseBrowserColor(
    "Black/White",
    "PewterGreyLight",
    "",
    color = FableColors.PewterGreyLight,
)
