/*
 * Adapts a key lambda of index and item into an index-only key function.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

class SecondBookListKeyFunction(
  private val key: (Int, Any?) -> Any,
  private val items: List<Any?>,
) : (Int) -> Any {
  override fun invoke(index: Int) = key(index, items[index])
}
