/*
 * Showkase browser entry that lists FableColors.TealLight in the Teal group under the name
 * TealLight.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val tealLightTealTealLight: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        colorGroup = "Teal",
        colorName = "TealLight",
        colorKDoc = "",
        color = FableColors.TealLight
    )
