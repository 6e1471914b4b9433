/*
 * Exposes FableColors.PewterGrey to the Showkase browser, grouped under Black/White.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val pewterGreyBlackWhitePewterGrey = ShowkaseBrowserColor(
    "Black/White",
    "PewterGrey",
    "",
    color = FableColors.PewterGrey,
)
