/*
 * Registers the HUD preview with social mode on and highlights off in the Showkase browser's
 * Reader group.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * isDefaultStyle is false, as in every other Reader entry here, so none of them is flagged as a
 * default style.
 */
val FableReaderHudSocialModeTrueHighlightsFalseReaderFableReaderHudSocialModeTrueHighlightsFalse =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.toptoolbar_FableReaderHudSocialModeTrueHighlightsFalse_null_Reader_FableReaderHudSocialModeTrueHighlightsFalse_0_null",
        group = "Reader",
        componentName = "FableReaderHudSocialModeTrueHighlightsFalse",
        componentKDoc = "",
        component = { FableReaderHudSocialModeTrueHighlightsFalse() },
        isDefaultStyle = false
    )
