/*
 * Exposes FableColors.Pearl to the Showkase browser, grouped under Brown/Pearl.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val pearlBrownPearlPearl = ShowkaseBrowserColor(
    "Brown/Pearl",
    "Pearl",
    "",
    color = FableColors.Pearl,
)
