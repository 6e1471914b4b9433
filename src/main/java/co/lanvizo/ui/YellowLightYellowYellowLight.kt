/*
 * Exposes FableColors.YellowLight to the Showkase browser in the Yellow group, with an empty KDoc.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val yellowLightYellowYellowLight: ShowkaseBrowserColor = ShowkaseBrowserColor(
  colorGroup = "Yellow",
  colorName = "YellowLight",
  colorKDoc = "",
  color = FableColors.YellowLight
)
