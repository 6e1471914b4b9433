package co.lanvizo.ui

import android.os.Parcelable

/**
 * PositionCache provides `position` caching functionality. The idea is to retrieve and store
 * `position` data before the view is destroyed and the data is no longer available. This data
 * can be re-applied on screen creation to give the illusion that the state was perserved
 * throughout the screen lifecycle(s).
 *
 * E.g. A `required` UX might be to apply the retained scroll position of a `LazyColumn` within a
 * `NestedScrollView`. In this scenario, the scroll position of the `NestedScrollView` might be
 * maintained by that view itself, by saving and restoring its `ScrollY`. The `LazyColumn` on the
 * other hand will not be able to retrieve such data unless you explicitly keep track of its scroll
 * position (in the inner `LazyListState`) and re-apply that upon re-creating the `LazyColumn`.
 *
 * There are multiple ways to implement this. Some methods involve hoisting a
 * `rememberLazyListState` to a higher level, so that the same instance is used across screen
 * recreations. While effective, it may introduce other side effects if not handled properly.
 * E.g. If you don't keep track of the scroll position somewhere (which you can do on
 * ViewModel creation), you won't automatically benefit from the same `LazyListState` instance.
 *
 * This class helps manage this case by explicitly retrieving the scroll position of a view
 * and storing it in an in-memory cache. This way, when a screen is created, it can re-apply
 * the position data to the view before its visible in the screen. Resulting in saving/restoring
 * position state.
 */
class PositionCache {

  /**
   * One entry per item id, held only in memory, so everything cached is lost once this instance is
   * gone. Entries are never removed here, so the map grows with each distinct id.
   */
  private val cache: MutableMap<String, Parcelable> = mutableMapOf()

  /**
   * Cache [data] associated to [itemId].
   */
  fun cache(itemId: String, data: Parcelable) {
    // Replaces any earlier entry for the same itemId, so only the latest position is kept. Callers
    // must save before the view is destroyed, since the data cannot be read afterwards.
    cache[itemId] = data
  }

  /**
   * Retrieve cached data associated to [itemId] (if existing).
   */
  fun getDataFor(itemId: String): Parcelable? = cache[itemId]

  /**
   * Create a single-item instance of [SingleItemPositionCache]. That is to say an instance of
   * [PositionCache] attached to a specific [itemId]. This is useful for when you don't have
   * access to the cached data/state of a caller class but have access to [itemId].
   */
  fun createSingleItemInstance(itemId: String) = SingleItemPositionCache(this, itemId)
}
