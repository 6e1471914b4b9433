/*
 * Exposes FableColors.PinkUltraLight to the Showkase browser, grouped under Pink.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val pinkUltraLightPinkPinkUltraLight = ShowkaseBrowserColor(
    "Pink",
    "PinkUltraLight",
    "",
    color = FableColors.PinkUltraLight,
)
