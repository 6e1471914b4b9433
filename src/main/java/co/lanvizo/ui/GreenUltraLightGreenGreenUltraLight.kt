/*
 * Adds the FableColors.greenUltraLight swatch to the Showkase browser under "Green", with empty
 * KDoc text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val greenUltraLightGreenGreenUltraLight: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Green",
        "GreenUltraLight",
        "",
        FableColors.greenUltraLight,
    )
