/*
 * Exposes FableColors.black to the Showkase color browser under Black/White.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val blackBlackWhiteBlack =
  ShowkaseBrowserColor(
    "Black/White",
    "Black",
    "",
    FableColors.black
  )
