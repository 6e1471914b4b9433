/*
 * Registers the ReactionMenuPopupPreview composable as a Showkase browser entry in the
 * "ReaderReactionsMenuPopup" group, held in a private value and exposed through a public getter.
 */
package co.lanvizo.fablereader.ui.reader2.view

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda renders the preview only when the browser displays this entry, so building the entry
 * draws nothing.
 */
private val ReactionMenuPopupPreviewReaderReactionsMenuPopupReactionMenuPopupPreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fablereader.ui.reader2.view_ReactionMenuPopupPreview_null_ReaderReactionsMenuPopup_ReactionMenuPopupPreview_0_null",
        "ReaderReactionsMenuPopup",
        "ReactionMenuPopupPreview",
        "",
        { ReactionMenuPopupPreview() },
        isDefaultStyle = false
    )

fun getReactionMenuPopupPreviewReaderReactionsMenuPopupReactionMenuPopupPreview():
    ShowkaseBrowserComponent =
    ReactionMenuPopupPreviewReaderReactionsMenuPopupReactionMenuPopupPreview
