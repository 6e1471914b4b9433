/*
 * Showkase browser entry that lists FableColors.SilverGreyLight in the Black/White group under the
 * name SilverGreyLight.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val silverGreyLightBlackWhiteSilverGreyLight: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        colorGroup = "Black/White",
        colorName = "SilverGreyLight",
        colorKDoc = "",
        color = FableColors.SilverGreyLight
    )
