/*
 * Registers GoodReadsImportFacebookUnsupportedPreview with the Showkase browser under "Default
 * Group", so the view for unsupported Facebook sign-in can be browsed on its own; the component
 * lambda calls the preview function each time it is shown.
 */
package co.lanvizo.goodreads.importjob

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val GoodReadsImportFacebookUnsupportedPreviewDefaultGroupGoodReadsImportFacebookUnsupportedPreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.goodreads.importjob_GoodReadsImportFacebookUnsupportedPreview_null_DefaultGroup_GoodReadsImportFacebookUnsupportedPreview_0_null",
        group = "Default Group",
        componentName = "GoodReadsImportFacebookUnsupportedPreview",
        componentKDoc = "",
        component = @Composable { GoodReadsImportFacebookUnsupportedPreview() },
        isDefaultStyle = false
    )
