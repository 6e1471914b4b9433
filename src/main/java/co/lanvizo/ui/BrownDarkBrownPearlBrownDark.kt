/*
 * Exposes FableColors.brownDark to the Showkase color browser under Brown/Pearl.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val brownDarkBrownPearlBrownDark =
  ShowkaseBrowserColor(
    "Brown/Pearl",
    "BrownDark",
    "",
    FableColors.brownDark
  )
