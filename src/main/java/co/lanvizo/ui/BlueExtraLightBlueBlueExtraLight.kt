/*
 * Exposes FableColors.blueExtraLight to the Showkase color browser under Blue.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val blueExtraLightBlueBlueExtraLight =
  ShowkaseBrowserColor(
    "Blue",
    "BlueExtraLight",
    "",
    FableColors.blueExtraLight
  )
