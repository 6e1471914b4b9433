/*
 * Holds one Showkase browser entry for the Facebook-unsupported preview, filed under the "Default
 * Group" name, and returns it from a public getter.
 */
package co.lanvizo.goodreads.contacts

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The group here is "Default Group", unlike the GoodReads group used by the loading view entry.
 */
private val GoodReadsImportFacebookUnsupportedPreviewDefaultGroupGoodReadsImportFacebookUnsupportedPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.goodreads.contacts_GoodReadsImportFacebookUnsupportedPreview_null_DefaultGroup_GoodReadsImportFacebookUnsupportedPreview_0_null",
    group = "Default Group",
    componentName = "GoodReadsImportFacebookUnsupportedPreview",
    componentKDoc = "",
    component = @Composable { GoodReadsImportFacebookUnsupportedPreview() },
    isDefaultStyle = false
)

/**
 * Returns the same instance on every call.
 */
public fun getGoodReadsImportFacebookUnsupportedPreviewDefaultGroupGoodReadsImportFacebookUnsupportedPreview(): ShowkaseBrowserComponent
    = GoodReadsImportFacebookUnsupportedPreviewDefaultGroupGoodReadsImportFacebookUnsupportedPreview
