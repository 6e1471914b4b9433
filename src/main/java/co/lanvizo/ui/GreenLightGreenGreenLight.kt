/*
 * Adds the FableColors.greenLight swatch to the Showkase browser under "Green", with empty KDoc
 * text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val greenLightGreenGreenLight: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Green",
        "GreenLight",
        "",
        FableColors.greenLight,
    )
