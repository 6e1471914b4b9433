/*
 * Exposes FableColors.YellowExtraDark to the Showkase browser in the Yellow group, with an empty
 * KDoc.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val yellowExtraDarkYellowYellowExtraDark: ShowkaseBrowserColor = ShowkaseBrowserColor(
  colorGroup = "Yellow",
  colorName = "YellowExtraDark",
  colorKDoc = "",
  color = FableColors.YellowExtraDark
)
