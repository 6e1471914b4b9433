/*
 * Adds the FableColors.greenExtraLight swatch to the Showkase browser under "Green", with empty
 * KDoc text.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserColor

public val greenExtraLightGreenGreenExtraLight: ShowkaseBrowserColor =
    ShowkaseBrowserColor(
        "Green",
        "GreenExtraLight",
        "",
        FableColors.greenExtraLight,
    )
