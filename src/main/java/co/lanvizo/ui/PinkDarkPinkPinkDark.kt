/*
 * Exposes FableColors.PinkDark to the Showkase browser, grouped under Pink.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val pinkDarkPinkPinkDark = ShowkaseBrowserColor(
    "Pink",
    "PinkDark",
    "",
    color = FableColors.PinkDark,
)
