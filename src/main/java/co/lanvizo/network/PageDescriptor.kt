package co.lanvizo.network

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class PageDescriptor : Identifiable, java.io.Serializable {
    companion object {
        /**
         * These are the serial-name discriminators in the encoded form. Renaming one stops
         * already-serialized descriptors of that type from decoding.
         */
        const val TYPE_LIMIT_OFFSET = "LimitOffset"
        const val TYPE_CURSOR = "Cursor"
    }

    /**
     * A cache key that uniquely identifies this PageDescriptor.
     */
    abstract fun cacheKey(): String

    /**
     * If there is a previous page, given its URL, should return a PageDescriptor that represents
     * the previous page. If there is no previous page, should return null
     */
    abstract fun prevPage(prevPageLink: String?): PageDescriptor?

    /**
     * If there is a next page, given its URL, should return a PageDescriptor that represents
     * the next page. If there is no next page, should return null
     */
    abstract fun nextPage(nextPageLink: String?): PageDescriptor?
}
