/*
 * Holds one serializable page of items with optional neighbour-page descriptors, keyed by its own
 * descriptor's cache key, with a staleness check.
 */
package co.lanvizo.network

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class DataPage<T>(
    val selfDescription: PageDescriptor,
    val items: List<T>,
    val prevPage: PageDescriptor? = null,
    val nextPage: PageDescriptor? = null,
    val updatedAt: Long = 0,
    val staleAfter: Long = 31536000000, // 1 year
) : java.io.Serializable, Identifiable {
    override val id: String
        get() = selfDescription.cacheKey()

    fun isStale(): Boolean {
        // With the default updatedAt of 0, the sum equals one year after the epoch, so such pages
        // always report stale.
        return updatedAt + staleAfter < System.currentTimeMillis()
    }
}
