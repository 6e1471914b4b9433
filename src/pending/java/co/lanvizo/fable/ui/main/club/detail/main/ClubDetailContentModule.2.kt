package co.lanvizo.fable.ui.main.club.detail.main

import co.lanvizo.data.Book
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.ui.main.util.isFolioClubReadButtonEnabled
import co.lanvizo.fable.ui.main.util.toFolioClubReadButtonDetails
import co.lanvizo.ui.BookActionButtonProperties

/**
 * Returns null for OutOfCatalog, so no action button is built; every other state maps to button
 * details.
 */
fun Book.getActionProperties(bookOwnership: OwnedBook.Status): BookActionButtonProperties? = this.getCtaState(bookOwnership)
    .takeIf { it != Book.CtaState.OutOfCatalog }
    ?.let { state ->
        BookActionButtonProperties(
            state.toFolioClubReadButtonDetails(this),
            state.isFolioClubReadButtonEnabled()
        )
    }
