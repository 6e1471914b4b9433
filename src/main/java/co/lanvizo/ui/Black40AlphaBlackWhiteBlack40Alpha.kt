/*
 * Exposes FableColors.black40Alpha to the Showkase color browser under Black/White.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val black40AlphaBlackWhiteBlack40Alpha =
  ShowkaseBrowserColor(
    "Black/White",
    "Black40Alpha",
    "",
    FableColors.black40Alpha
  )
