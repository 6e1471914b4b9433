/*
 * Showkase browser entry that lists FableColors.Teal in the Teal group under the name Teal.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val tealTealTeal: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        colorGroup = "Teal",
        colorName = "Teal",
        colorKDoc = "",
        color = FableColors.Teal
    )
