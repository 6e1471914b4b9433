/*
 * Adds the FableColors.graphite swatch to the Showkase browser under "Black/White", with empty
 * KDoc text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val graphiteBlackWhiteGraphite: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Black/White",
        "Graphite",
        "",
        FableColors.graphite,
    )
