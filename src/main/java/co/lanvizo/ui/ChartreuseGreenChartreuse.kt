/*
 * Exposes FableColors.chartreuse to the Showkase color browser under Green.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

val chartreuseGreenChartreuse =
  ShowkaseBrowserColor(
    "Green",
    "Chartreuse",
    "",
    FableColors.chartreuse
  )
