package co.lanvizo.fable.ui.main.bookshelf.lists

class BookListContentTypeFunction(
  private val items: List<Any?>,
) : (Int) -> Any? {
  // No content type is used; the item is only read for the index check.
  override fun invoke(index: Int): Any? {
    // An out-of-range index throws here instead of quietly returning null.
    items[index]
    return null
  }
}
