/*
 * Exposes FableColors.black60Alpha to the Showkase color browser under Black/White.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val black60AlphaBlackWhiteBlack60Alpha =
  ShowkaseBrowserColor(
    "Black/White",
    "Black60Alpha",
    "",
    FableColors.black60Alpha
  )
