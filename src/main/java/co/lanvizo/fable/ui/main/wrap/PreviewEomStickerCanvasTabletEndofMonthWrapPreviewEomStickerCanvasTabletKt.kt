/*
 * Registers the PreviewEomStickerCanvasTablet composable in the Showkase browser under the
 * "End-of-Month Wrap" group.
 */
package co.lanvizo.fable.ui.main.wrap

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Unlike its sibling entries, this one sets widthDp 800 and heightDp 1200, so the browser draws
 * the canvas in a fixed tablet-sized 800 by 1200 dp area.
 */
public val PreviewEomStickerCanvasTabletEndofMonthWrapPreviewEomStickerCanvasTablet:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
		    componentKey = "co.lanvizo.fable.ui.main.wrap_PreviewEomStickerCanvasTablet_null_End-of-MonthWrap_PreviewEomStickerCanvasTablet_0_null",
		    group = "End-of-Month Wrap",
		    componentName = "PreviewEomStickerCanvasTablet",
		    componentKDoc = "",
		    component = {-> PreviewEomStickerCanvasTablet()},
		    isDefaultStyle = false,
		    widthDp = 800,
		    heightDp = 1200
)
