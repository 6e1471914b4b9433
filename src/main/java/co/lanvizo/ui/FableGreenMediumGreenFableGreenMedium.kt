/*
 * Adds the FableColors.fableGreenMedium swatch to the Showkase browser under "Green", with empty
 * KDoc text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val fableGreenMediumGreenFableGreenMedium: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Green",
        "FableGreenMedium",
        "",
        FableColors.fableGreenMedium,
    )
