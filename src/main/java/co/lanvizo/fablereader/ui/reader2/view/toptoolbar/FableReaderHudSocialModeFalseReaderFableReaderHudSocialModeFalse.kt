/*
 * Registers the preview of the HUD with social mode off as a Showkase browser entry in the Reader
 * group.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls that preview composable each time the browser renders the entry.
 */
val FableReaderHudSocialModeFalseReaderFableReaderHudSocialModeFalse =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.toptoolbar_FableReaderHudSocialModeFalse_null_Reader_FableReaderHudSocialModeFalse_0_null",
        group = "Reader",
        componentName = "FableReaderHudSocialModeFalse",
        componentKDoc = "",
        component = { FableReaderHudSocialModeFalse() },
        isDefaultStyle = false
    )
