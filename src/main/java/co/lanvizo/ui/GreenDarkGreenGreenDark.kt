/*
 * Adds the FableColors.greenDark swatch to the Showkase browser under "Green", with empty KDoc
 * text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val greenDarkGreenGreenDark: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Green",
        "GreenDark",
        "",
        FableColors.greenDark,
    )
