/*
 * Showkase browser entry that lists FableColors.SilverGrey in the Black/White group under the name
 * SilverGrey.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val silverGreyBlackWhiteSilverGrey: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        colorGroup = "Black/White",
        colorName = "SilverGrey",
        colorKDoc = "",
        color = FableColors.SilverGrey
    )
