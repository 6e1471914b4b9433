/*
 * Registers GoodReadsImportErrorViewPreview with the Showkase browser under "Default Group", so
 * the error view can be browsed on its own; the component lambda calls the preview function each
 * time it is shown.
 */
package co.lanvizo.goodreads.importjob

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val GoodReadsImportErrorViewPreviewDefaultGroupGoodReadsImportErrorViewPreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.goodreads.importjob_GoodReadsImportErrorViewPreview_null_DefaultGroup_GoodReadsImportErrorViewPreview_0_null",
        group = "Default Group",
        componentName = "GoodReadsImportErrorViewPreview",
        componentKDoc = "",
        component = @Composable { GoodReadsImportErrorViewPreview() },
        isDefaultStyle = false
    )
