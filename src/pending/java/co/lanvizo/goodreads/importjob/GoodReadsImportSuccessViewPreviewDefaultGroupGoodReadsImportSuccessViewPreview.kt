/*
 * Registers GoodReadsImportSuccessViewPreview with the Showkase browser under "Default Group", so
 * the success view can be browsed on its own; the component lambda calls the preview function each
 * time it is shown.
 */
package co.lanvizo.goodreads.importjob

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val GoodReadsImportSuccessViewPreviewDefaultGroupGoodReadsImportSuccessViewPreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.goodreads.importjob_GoodReadsImportSuccessViewPreview_null_DefaultGroup_GoodReadsImportSuccessViewPreview_0_null",
        group = "Default Group",
        componentName = "GoodReadsImportSuccessViewPreview",
        componentKDoc = "",
        component = @Composable { GoodReadsImportSuccessViewPreview() },
        isDefaultStyle = false
    )
