/*
 * Adds the FableColors.graphiteLight swatch to the Showkase browser under "Black/White", with
 * empty KDoc text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val graphiteLightBlackWhiteGraphiteLight: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Black/White",
        "GraphiteLight",
        "",
        FableColors.graphiteLight,
    )
