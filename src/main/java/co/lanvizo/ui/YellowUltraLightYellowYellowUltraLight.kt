/*
 * Exposes FableColors.YellowUltraLight to the Showkase browser in the Yellow group, listed with an
 * empty KDoc.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val yellowUltraLightYellowYellowUltraLight: ShowkaseBrowserColor = ShowkaseBrowserColor(
  colorGroup = "Yellow",
  colorName = "YellowUltraLight",
  colorKDoc = "",
  color = FableColors.YellowUltraLight
)
