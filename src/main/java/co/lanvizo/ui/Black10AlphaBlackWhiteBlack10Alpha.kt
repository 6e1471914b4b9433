/*
 * Exposes FableColors.black10Alpha to the Showkase color browser under Black/White.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val black10AlphaBlackWhiteBlack10Alpha =
  ShowkaseBrowserColor(
    "Black/White",
    "Black10Alpha",
    "",
    FableColors.black10Alpha
  )
