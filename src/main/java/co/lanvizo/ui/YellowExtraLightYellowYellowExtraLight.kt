/*
 * Exposes FableColors.YellowExtraLight to the Showkase browser in the Yellow group, listed with an
 * empty KDoc.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val yellowExtraLightYellowYellowExtraLight: ShowkaseBrowserColor = ShowkaseBrowserColor(
  colorGroup = "Yellow",
  colorName = "YellowExtraLight",
  colorKDoc = "",
  color = FableColors.YellowExtraLight
)
