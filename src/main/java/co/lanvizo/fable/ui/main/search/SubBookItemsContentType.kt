/*
 * Turns a lazy list index into the content type of the item at that index.
 */
package co.lanvizo.fable.ui.main.search

private class SubBookItemsContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(
        items[index]
    )
}
