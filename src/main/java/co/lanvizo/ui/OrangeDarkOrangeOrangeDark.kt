/*
 * Exposes FableColors.OrangeDark to the Showkase browser, grouped under Orange.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val orangeDarkOrangeOrangeDark = ShowkaseBrowserColor(
    "Orange",
    "OrangeDark",
    "",
    color = FableColors.OrangeDark,
)
