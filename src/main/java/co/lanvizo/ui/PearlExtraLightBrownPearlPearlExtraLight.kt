/*
 * Exposes FableColors.PearlExtraLight to the Showkase browser, grouped under Brown/Pearl.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val pearlExtraLightBrownPearlPearlExtraLight = ShowkaseBrowserColor(
    "Brown/Pearl",
    "PearlExtraLight",
    "",
    color = FableColors.PearlExtraLight,
)
