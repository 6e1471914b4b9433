package co.lanvizo.fable.ui.main.bookstore.freeebooks

object FreeEbooksListConstants {
    // Defines how many columns are used for the free ebooks list
    const val EBOOKS_LIST_COLUMNS_PHONE = 3
    /**
     * Wider screens get five columns instead of the phone's three.
     */
    const val EBOOKS_LIST_COLUMNS_TABLET = 5
}
