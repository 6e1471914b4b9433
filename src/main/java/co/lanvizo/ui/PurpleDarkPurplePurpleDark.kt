/*
 * Exposes FableColors.PurpleDark to the Showkase browser, grouped under Purple.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val purpleDarkPurplePurpleDark = ShowkaseBrowserColor(
    "Purple",
    "PurpleDark",
    "",
    color = FableColors.PurpleDark,
)
