/*
 * Registers the third HUD preview composable with the Showkase browser under the Reader group.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentKey embeds the package, preview name and group, like the other Reader entries.
 */
val FableReaderHudPreview3ReaderFableReaderHudPreview3 = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fablereader.ui.reader2.view.toptoolbar_FableReaderHudPreview3_null_Reader_FableReaderHudPreview3_0_null",
    group = "Reader",
    componentName = "FableReaderHudPreview3",
    componentKDoc = "",
    component = { FableReaderHudPreview3() },
    isDefaultStyle = false
)
