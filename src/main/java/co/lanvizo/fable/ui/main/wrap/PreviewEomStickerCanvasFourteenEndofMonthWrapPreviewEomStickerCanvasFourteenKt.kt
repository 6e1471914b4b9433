/*
 * Registers the PreviewEomStickerCanvasFourteen composable in the Showkase browser under the
 * "End-of-Month Wrap" group.
 */
package co.lanvizo.fable.ui.main.wrap

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The group string sorts this entry with its siblings, and the key must differ from theirs; the
 * lambda renders the preview with no arguments on each display.
 */
public val PreviewEomStickerCanvasFourteenEndofMonthWrapPreviewEomStickerCanvasFourteen:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
		    componentKey = "co.lanvizo.fable.ui.main.wrap_PreviewEomStickerCanvasFourteen_null_End-of-MonthWrap_PreviewEomStickerCanvasFourteen_0_null",
		    group = "End-of-Month Wrap",
		    componentName = "PreviewEomStickerCanvasFourteen",
		    componentKDoc = "",
		    component = {-> PreviewEomStickerCanvasFourteen()},
		    isDefaultStyle = false
)
