/*
 * Adds the no-clubs HUD preview to the Showkase browser, grouped under Reader beside its
 * night-mode variant.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentName matches the preview function's name, which is also embedded in componentKey.
 */
val FableReaderHud2PreviewWithNoClubsReaderFableReaderHud2PreviewWithNoClubs =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.toptoolbar_FableReaderHud2PreviewWithNoClubs_null_Reader_FableReaderHud2PreviewWithNoClubs_0_null",
        group = "Reader",
        componentName = "FableReaderHud2PreviewWithNoClubs",
        componentKDoc = "",
        component = { FableReaderHud2PreviewWithNoClubs() },
        isDefaultStyle = false
    )
