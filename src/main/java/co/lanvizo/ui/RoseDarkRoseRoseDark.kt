/*
 * Exposes FableColors.RoseDark to the Showkase browser, grouped under Rose.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val roseDarkRoseRoseDark = ShowkaseBrowserColor(
    "Rose",
    "RoseDark",
    "",
    color = FableColors.RoseDark,
)
