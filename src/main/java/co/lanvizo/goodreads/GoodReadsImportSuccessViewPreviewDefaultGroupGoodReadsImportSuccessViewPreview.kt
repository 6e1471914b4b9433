/*
 * Wraps GoodReadsImportSuccessViewPreview as a Showkase browser component in "Default Group",
 * under a unique id string, with an empty description and the preview as its content.
 */
package co.lanvizo.goodreads

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val GoodReadsImportSuccessViewPreviewDefaultGroupGoodReadsImportSuccessViewPreview = ShowkaseBrowserComponent("co.lanvizo.goodreads_GoodReadsImportSuccessViewPreview_null_DefaultGroup_GoodReadsImportSuccessViewPreview_0_null", "Default Group", "GoodReadsImportSuccessViewPreview", "", @Composable { GoodReadsImportSuccessViewPreview() })
