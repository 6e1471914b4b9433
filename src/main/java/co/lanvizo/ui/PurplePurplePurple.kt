/*
 * Exposes FableColors.Purple to the Showkase browser, grouped under Purple.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val purplePurplePurple = ShowkaseBrowserColor(
    "Purple",
    "Purple",
    "",
    color = FableColors.Purple,
)
