/*
 * Adds the FableColors.green swatch to the Showkase browser under "Green", with empty KDoc text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val greenGreenGreen: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Green",
        "Green",
        "",
        FableColors.green,
    )
