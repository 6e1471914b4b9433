/*
 * Adds the FableColors.fableGreenDark swatch to the Showkase browser under "Green", with empty
 * KDoc text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val fableGreenDarkGreenFableGreenDark: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Green",
        "FableGreenDark",
        "",
        FableColors.fableGreenDark,
    )
