/*
 * Exposes FableColors.PinkLight to the Showkase browser, grouped under Pink.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val pinkLightPinkPinkLight = ShowkaseBrowserColor(
    "Pink",
    "PinkLight",
    "",
    color = FableColors.PinkLight,
)
