/*
 * Registers the PreviewMilestoneSectionStartPast preview as one Showkase browser entry, listed
 * under "Default Group" by its componentName.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls PreviewMilestoneSectionStartPast each time the browser composes the
 * entry. isDefaultStyle is false and componentKDoc is empty, so the entry has no style flag and no
 * description.
 */
public val PreviewMilestoneSectionStartPastDefaultGroupPreviewMilestoneSectionStartPast: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.viewholders_PreviewMilestoneSectionStartPast_null_DefaultGroup_PreviewMilestoneSectionStartPast_0_null",
    group = "Default Group",
    isDefaultStyle = false,
    componentKDoc = "",
    component = @Composable { PreviewMilestoneSectionStartPast() },
    componentName = "PreviewMilestoneSectionStartPast",
)
