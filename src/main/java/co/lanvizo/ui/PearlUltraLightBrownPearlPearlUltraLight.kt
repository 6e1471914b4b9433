/*
 * Exposes FableColors.PearlUltraLight to the Showkase browser, grouped under Brown/Pearl.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val pearlUltraLightBrownPearlPearlUltraLight = ShowkaseBrowserColor(
    "Brown/Pearl",
    "PearlUltraLight",
    "",
    color = FableColors.PearlUltraLight,
)
