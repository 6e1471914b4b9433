/*
 * Showkase browser entry that lists FableColors.TealUltraLight in the Teal group under the name
 * TealUltraLight.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val tealUltraLightTealTealUltraLight: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        colorGroup = "Teal",
        colorName = "TealUltraLight",
        colorKDoc = "",
        color = FableColors.TealUltraLight
    )
