/*
 * Exposes FableColors.blueDark to the Showkase color browser under Blue.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val blueDarkBlueBlueDark =
  ShowkaseBrowserColor(
    "Blue",
    "BlueDark",
    "",
    FableColors.blueDark
  )
