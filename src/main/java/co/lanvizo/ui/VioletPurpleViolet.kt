/*
 * Describes FableColors.violet as the Violet entry of Showkase's Purple color group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val violetPurpleViolet = ShowkaseBrowserColor(
    colorName = "Violet",
    colorGroup = "Purple",
    colorKDoc = "",
    color = FableColors.violet
)
