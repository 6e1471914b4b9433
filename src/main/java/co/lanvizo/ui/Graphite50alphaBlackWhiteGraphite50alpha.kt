/*
 * Adds the FableColors.graphite50alpha swatch to the Showkase browser under "Black/White", with
 * empty KDoc text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val graphite50alphaBlackWhiteGraphite50alpha: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Black/White",
        "Graphite50alpha",
        "",
        FableColors.graphite50alpha,
    )
