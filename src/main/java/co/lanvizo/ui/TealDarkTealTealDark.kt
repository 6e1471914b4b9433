/*
 * Showkase browser entry that lists FableColors.TealDark in the Teal group under the name
 * TealDark.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val tealDarkTealTealDark: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        colorGroup = "Teal",
        colorName = "TealDark",
        colorKDoc = "",
        color = FableColors.TealDark
    )
