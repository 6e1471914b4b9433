package co.lanvizo.fable.ui.main.nux

// Default content type for lazy list items: always null.
object CurrentlyReadingNullKey : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
