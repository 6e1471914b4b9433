/*
 * Wraps GoodReadsImportTransitionPreview as a Showkase browser component listed under the
 * "GoodReads" group, with an empty description and the preview as its content.
 */
package co.lanvizo.goodreads

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val GoodReadsImportTransitionPreviewGoodReadsGoodReadsImportTransition = ShowkaseBrowserComponent("co.lanvizo.goodreads_GoodReadsImportTransitionPreview_null_GoodReads_GoodReadsImportTransition_0_null", "GoodReads", "GoodReadsImportTransition", "", @Composable { GoodReadsImportTransitionPreview() })
