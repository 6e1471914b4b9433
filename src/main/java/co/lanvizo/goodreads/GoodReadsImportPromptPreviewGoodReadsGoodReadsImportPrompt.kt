/*
 * Registers GoodReadsImportPromptPreview in the Showkase component browser, listed as
 * GoodReadsImportPrompt in the GoodReads group.
 */
package co.lanvizo.goodreads

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val GoodReadsImportPromptPreviewGoodReadsGoodReadsImportPrompt: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.goodreads_GoodReadsImportPromptPreview_null_GoodReads_GoodReadsImportPrompt_0_null",
        group = "GoodReads",
        componentName = "GoodReadsImportPrompt",
        componentKDoc = "",
        component = { GoodReadsImportPromptPreview() },
        isDefaultStyle = false,
    )
