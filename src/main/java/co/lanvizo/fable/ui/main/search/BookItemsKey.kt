/*
 * Turns a lazy list index into the key of the item at that index.
 */
package co.lanvizo.fable.ui.main.search

private class BookItemsKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) :
    (Int) -> Any {
    override fun invoke(index: Int) = key(
        items[index]
    )
}
