/*
 * Exposes FableColors.Rose to the Showkase browser, grouped under Rose.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val roseRoseRose = ShowkaseBrowserColor(
    "Rose",
    "Rose",
    "",
    color = FableColors.Rose,
)
