/*
 * Holds one Showkase browser entry that exposes the contacts loading preview under the GoodReads
 * group and hands it out through a public getter.
 */
package co.lanvizo.goodreads.contacts

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Built once when the file's class loads; the key joins package, function and group names so each
 * entry stays distinct.
 */
private val GoodReadsImportContactsLoadingViewPreviewGoodReadsGoodReadsImportContactsLoadingView: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.goodreads.contacts_GoodReadsImportContactsLoadingViewPreview_null_GoodReads_GoodReadsImportContactsLoadingView_0_null",
    group = "GoodReads",
    componentName = "GoodReadsImportContactsLoadingView",
    componentKDoc = "",
    component = @Composable { GoodReadsImportContactsLoadingViewPreview() },
    isDefaultStyle = false
)

public fun getGoodReadsImportContactsLoadingViewPreviewGoodReadsGoodReadsImportContactsLoadingView(): ShowkaseBrowserComponent
    = GoodReadsImportContactsLoadingViewPreviewGoodReadsGoodReadsImportContactsLoadingView
