/*
 * Exposes FableColors.Orange to the Showkase browser, grouped under Orange.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val orangeOrangeOrange = ShowkaseBrowserColor(
    "Orange",
    "Orange",
    "",
    color = FableColors.Orange,
)
