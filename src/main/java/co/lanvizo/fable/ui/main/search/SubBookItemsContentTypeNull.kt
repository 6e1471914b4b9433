package co.lanvizo.fable.ui.main.search

// Default content type for the sub-selection books: no item declares one.
private object SubBookItemsContentTypeNull : (Any?) -> Any? {
    /**
     * Returns null whatever the item, so every sub-selection row shares one type.
     */
    override fun invoke(item: Any?): Any? = null
}
