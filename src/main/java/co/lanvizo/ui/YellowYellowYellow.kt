/*
 * Exposes FableColors.Yellow to the Showkase browser as Yellow in group Yellow.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val yellowYellowYellow: ShowkaseBrowserColor = ShowkaseBrowserColor(
  colorGroup = "Yellow",
  colorName = "Yellow",
  colorKDoc = "",
  color = FableColors.Yellow
)
