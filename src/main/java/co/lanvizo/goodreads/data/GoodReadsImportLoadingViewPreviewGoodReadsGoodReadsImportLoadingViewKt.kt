/*
 * Registers GoodReadsImportLoadingViewPreview as a Showkase browser component in the GoodReads
 * group.
 */
package co.lanvizo.goodreads.data

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The content lambda calls the preview composable directly.
 */
val GoodReadsImportLoadingViewPreviewGoodReadsGoodReadsImportLoadingView = ShowkaseBrowserComponent("co.lanvizo.goodreads.data_GoodReadsImportLoadingViewPreview_null_GoodReads_GoodReadsImportLoadingView_0_null", "GoodReads", "GoodReadsImportLoadingView", "", @Composable { GoodReadsImportLoadingViewPreview() }, null, false)
