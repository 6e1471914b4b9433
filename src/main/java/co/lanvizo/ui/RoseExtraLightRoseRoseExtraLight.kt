/*
 * Exposes FableColors.RoseExtraLight to the Showkase browser, grouped under Rose.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val roseExtraLightRoseRoseExtraLight = ShowkaseBrowserColor(
    "Rose",
    "RoseExtraLight",
    "",
    color = FableColors.RoseExtraLight,
)
