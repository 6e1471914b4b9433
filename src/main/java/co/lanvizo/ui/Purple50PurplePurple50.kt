/*
 * Exposes FableColors.Purple50 to the Showkase browser, grouped under Purple.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val purple50PurplePurple50 = ShowkaseBrowserColor(
    "Purple",
    "Purple50",
    "",
    color = FableColors.Purple50,
)
