/*
 * Identifies one page of a limit-offset list by prefix, page size and page number. Previous and
 * next copies shift the page by one, but only when a link is given, and the three values form both
 * the cache key and the id.
 */
package co.lanvizo.network

import co.lanvizo.core.Identifiable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = PageDescriptor.TYPE_LIMIT_OFFSET)
data class LimitOffsetPageDescriptor(
    private val cacheKeyPrefix: String,
    val pageSize: Int = 20,
    val page: Int = 0
) : PageDescriptor(), Identifiable, java.io.Serializable {
    override val id: String
        get() = cacheKey()

    override fun prevPage(prevPageLink: String?): PageDescriptor? {
        if (prevPageLink == null) return null
        return copy(
            page = page - 1
        )
    }

    override fun nextPage(nextPageLink: String?): PageDescriptor? {
        if (nextPageLink == null) return null

        return copy(
            page = page + 1
        )
    }

    override fun cacheKey(): String {
        // For example, prefix "feed", size 20 and page 2 give "feed::20::2".
        return "$cacheKeyPrefix::$pageSize::$page"
    }
}
