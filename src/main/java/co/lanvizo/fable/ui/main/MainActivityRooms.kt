package co.lanvizo.fable.ui.main

import co.lanvizo.data.QuoteParent
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.rooms.quotes.ShareQuoteBottomSheetDialogFragmentArgs
import co.lanvizo.utils.navigateSafely

// The rooms' FableMiddleware methods: MainActivity's overrides delegate here.

/** Opens the share-quote sheet (share_quote_dialog_fragment) with the quote it should share. */
fun MainActivity.showShareQuoteDialogImpl(
    bookId: String,
    quoteText: String,
    quoteHeading: String?,
    quoteKey: String?,
    quoteParent: QuoteParent?
) {
    navController.navigateSafely(
        R.id.share_quote_dialog_fragment,
        ShareQuoteBottomSheetDialogFragmentArgs(bookId, quoteText, quoteHeading, quoteKey, quoteParent).toBundle()
    )
}
