/*
 * Registers the base HUD preview composable with the Showkase browser under the Reader group.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentKey joins the package, the preview name and the group with underscores.
 */
val FableReaderHud2PreviewReaderFableReaderHud2Preview = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fablereader.ui.reader2.view.toptoolbar_FableReaderHud2Preview_null_Reader_FableReaderHud2Preview_0_null",
    group = "Reader",
    componentName = "FableReaderHud2Preview",
    componentKDoc = "",
    component = { FableReaderHud2Preview() },
    isDefaultStyle = false
)
