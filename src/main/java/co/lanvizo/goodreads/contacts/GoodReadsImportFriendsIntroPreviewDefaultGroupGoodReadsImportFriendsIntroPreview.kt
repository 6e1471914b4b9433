/*
 * Registers the friends intro preview as a single Showkase browser entry in the default group,
 * reachable only through the public getter below.
 */
package co.lanvizo.goodreads.contacts

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Private so callers go through the getter; the component lambda invokes the preview composable
 * each time the browser renders it.
 */
private val GoodReadsImportFriendsIntroPreviewDefaultGroupGoodReadsImportFriendsIntroPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.goodreads.contacts_GoodReadsImportFriendsIntroPreview_null_DefaultGroup_GoodReadsImportFriendsIntroPreview_0_null",
    group = "Default Group",
    componentName = "GoodReadsImportFriendsIntroPreview",
    componentKDoc = "",
    component = @Composable { GoodReadsImportFriendsIntroPreview() },
    isDefaultStyle = false
)

public fun getGoodReadsImportFriendsIntroPreviewDefaultGroupGoodReadsImportFriendsIntroPreview(): ShowkaseBrowserComponent
    = GoodReadsImportFriendsIntroPreviewDefaultGroupGoodReadsImportFriendsIntroPreview
