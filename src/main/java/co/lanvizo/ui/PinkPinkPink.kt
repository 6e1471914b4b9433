/*
 * Exposes FableColors.Pink to the Showkase browser, grouped under Pink.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val pinkPinkPink = ShowkaseBrowserColor(
    "Pink",
    "Pink",
    "",
    color = FableColors.Pink,
)
