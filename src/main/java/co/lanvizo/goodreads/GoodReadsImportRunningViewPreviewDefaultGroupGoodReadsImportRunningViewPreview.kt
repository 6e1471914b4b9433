/*
 * Registers the preview composable as a Showkase browser entry in the Default Group under a unique
 * key, so the catalogue can list it and run the lambda to draw the importing strip.
 */
package co.lanvizo.goodreads

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val GoodReadsImportRunningViewPreviewDefaultGroupGoodReadsImportRunningViewPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        "co.lanvizo.goodreads_GoodReadsImportRunningViewPreview_null_DefaultGroup_GoodReadsImportRunningViewPreview_0_null",
        "Default Group",
        "GoodReadsImportRunningViewPreview",
        "",
        @androidx.compose.runtime.Composable { GoodReadsImportRunningViewPreview() },
        null,
        false,
    )
