/*
 * Exposes FableColors.RoseLight to the Showkase browser, grouped under Rose.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val roseLightRoseRoseLight = ShowkaseBrowserColor(
    "Rose",
    "RoseLight",
    "",
    color = FableColors.RoseLight,
)
