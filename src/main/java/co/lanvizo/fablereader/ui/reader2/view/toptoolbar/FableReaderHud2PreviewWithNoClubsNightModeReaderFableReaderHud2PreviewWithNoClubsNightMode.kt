/*
 * Exposes the no-clubs night-mode HUD preview to the Showkase browser as one entry in the Reader
 * group.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda defers the composable call until the browser renders the entry, so nothing is
 * composed when this value is created.
 */
val FableReaderHud2PreviewWithNoClubsNightModeReaderFableReaderHud2PreviewWithNoClubsNightMode =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.toptoolbar_FableReaderHud2PreviewWithNoClubsNightMode_null_Reader_FableReaderHud2PreviewWithNoClubsNightMode_0_null",
        group = "Reader",
        componentName = "FableReaderHud2PreviewWithNoClubsNightMode",
        componentKDoc = "",
        component = { FableReaderHud2PreviewWithNoClubsNightMode() },
        isDefaultStyle = false
    )
