/*
 * Registers QuoteDetailScreenPreview in the Showkase component browser under the default group, so
 * the preview can be opened and rendered from there.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.detail

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda only calls the preview.
 */
val QuoteDetailScreenPreviewDefaultGroupQuoteDetailScreenPreview = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.rooms.quotes.detail_QuoteDetailScreenPreview_null_DefaultGroup_QuoteDetailScreenPreview_0_null",
    group = "Default Group",
    componentName = "QuoteDetailScreenPreview",
    componentKDoc = "",
    component = {
        QuoteDetailScreenPreview()
    },
    isDefaultStyle = false
)
