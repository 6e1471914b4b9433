/*
 * Adds the FableColors.greenMediumDark swatch to the Showkase browser under "Green", with empty
 * KDoc text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val greenMediumDarkGreenGreenMediumDark: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Green",
        "GreenMediumDark",
        "",
        FableColors.greenMediumDark,
    )
