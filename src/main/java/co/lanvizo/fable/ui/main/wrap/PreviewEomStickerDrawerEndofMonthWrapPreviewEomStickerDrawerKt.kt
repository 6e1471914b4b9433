/*
 * Registers the PreviewEomStickerDrawer composable in the Showkase browser under the "End-of-Month
 * Wrap" group.
 */
package co.lanvizo.fable.ui.main.wrap

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda renders the drawer preview with no arguments; the key must stay unique among entries,
 * and isDefaultStyle false leaves it unmarked as a default style.
 */
public val PreviewEomStickerDrawerEndofMonthWrapPreviewEomStickerDrawer:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
		    componentKey = "co.lanvizo.fable.ui.main.wrap_PreviewEomStickerDrawer_null_End-of-MonthWrap_PreviewEomStickerDrawer_0_null",
		    group = "End-of-Month Wrap",
		    componentName = "PreviewEomStickerDrawer",
		    componentKDoc = "",
		    component = {-> PreviewEomStickerDrawer()},
		    isDefaultStyle = false
)
