package co.lanvizo.fable.ui.main.search

// Default content type for book results: no item declares one.
private object BookItemsContentTypeNull : (Any?) -> Any? {
    /**
     * Returns null whatever the item, so every book row reports one shared type.
     */
    override fun invoke(item: Any?): Any? = null
}
