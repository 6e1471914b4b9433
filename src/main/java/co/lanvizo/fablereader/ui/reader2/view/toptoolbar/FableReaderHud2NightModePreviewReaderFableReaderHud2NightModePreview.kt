/*
 * Registers the night-mode HUD preview composable as one entry in the Showkase component browser,
 * under the Reader group.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the preview composable whenever the browser renders this entry.
 */
val FableReaderHud2NightModePreviewReaderFableReaderHud2NightModePreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.toptoolbar_FableReaderHud2NightModePreview_null_Reader_FableReaderHud2NightModePreview_0_null",
        group = "Reader",
        componentName = "FableReaderHud2NightModePreview",
        componentKDoc = "",
        component = { FableReaderHud2NightModePreview() },
        isDefaultStyle = false
    )
