/*
 * Exposes FableColors.YellowDark to the Showkase browser in the Yellow group, with an empty KDoc.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val yellowDarkYellowYellowDark: ShowkaseBrowserColor = ShowkaseBrowserColor(
  colorGroup = "Yellow",
  colorName = "YellowDark",
  colorKDoc = "",
  color = FableColors.YellowDark
)
