package co.lanvizo.fable.ui.main.search

// Default content type for series results: no item declares one.
private object SeriesItemsContentTypeNull : (Any?) -> Any? {
    /**
     * Returns null whatever the item, so every series row reports one shared type.
     */
    override fun invoke(item: Any?): Any? = null
}
