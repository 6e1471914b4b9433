/*
 * Exposes FableColors.RoseUltraLight to the Showkase browser, grouped under Rose.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val roseUltraLightRoseRoseUltraLight = ShowkaseBrowserColor(
    "Rose",
    "RoseUltraLight",
    "",
    color = FableColors.RoseUltraLight,
)
