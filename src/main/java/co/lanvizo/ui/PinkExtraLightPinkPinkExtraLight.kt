/*
 * Exposes FableColors.PinkExtraLight to the Showkase browser, grouped under Pink.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val pinkExtraLightPinkPinkExtraLight = ShowkaseBrowserColor(
    "Pink",
    "PinkExtraLight",
    "",
    color = FableColors.PinkExtraLight,
)
