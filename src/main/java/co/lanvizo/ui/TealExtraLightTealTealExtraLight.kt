/*
 * Showkase browser entry that lists FableColors.TealExtraLight in the Teal group under the name
 * TealExtraLight.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val tealExtraLightTealTealExtraLight: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        colorGroup = "Teal",
        colorName = "TealExtraLight",
        colorKDoc = "",
        color = FableColors.TealExtraLight
    )
