/*
 * Exposes FableColors.brown to the Showkase color browser under Brown/Pearl.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val brownBrownPearlBrown =
  ShowkaseBrowserColor(
    "Brown/Pearl",
    "Brown",
    "",
    FableColors.brown
  )
