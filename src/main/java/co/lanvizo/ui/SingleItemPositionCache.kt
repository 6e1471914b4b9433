/*
 * Ties a PositionCache to one fixed item id, so callers can store and read back that item's
 * Parcelable without passing the id.
 */
package co.lanvizo.ui

import android.os.Parcelable

class SingleItemPositionCache(private val cache: PositionCache, private val itemId: String) {
    fun cache(data: Parcelable) {
        cache.cache(itemId, data)
    }

    fun getData(): Parcelable? {
        return cache.getDataFor(itemId)
    }
}
