/*
 * Describes one cursor-based page request by cache-key prefix, page size and cursor, and derives
 * neighbouring descriptors from the previous and next links the server returns.
 */
package co.lanvizo.network

import co.lanvizo.core.Identifiable
import co.lanvizo.utils.extractCursorKey
import co.lanvizo.utils.extractCursorPageSize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Cursor")
data class CursorPageDescriptor(private val cacheKeyPrefix: String, val pageSize: Int = 20, val cursor: String? = null): PageDescriptor(), Identifiable, java.io.Serializable {
    override val id: String
        get() = cacheKey()

    override fun prevPage(prevPageLink: String?): PageDescriptor? {
        // A null link, or one with no cursor key, gives null, meaning there is no such page; a
        // page size found in the link replaces the current one.
        return prevPageLink.extractCursorKey()?.let {
            CursorPageDescriptor(cacheKeyPrefix, prevPageLink.extractCursorPageSize() ?: pageSize, it)
        }
    }

    override fun nextPage(nextPageLink: String?): PageDescriptor? {
        return nextPageLink.extractCursorKey()?.let {
            CursorPageDescriptor(cacheKeyPrefix, nextPageLink.extractCursorPageSize() ?: pageSize, it)
        }
    }

    /**
     * For example, prefix "club_search", size 20 and no cursor give "club_search::20::null".
     */
    override fun cacheKey() = "$cacheKeyPrefix::${pageSize}::$cursor"

}
