/*
 * Implements StoreComponent, exposing a Store5 MutableStore keyed by ReviewKey, a ReviewCache and
 * a UserStore from lateinit fields. The cache and the user store are supplied through setters,
 * which must run before their getters are read or an UninitializedPropertyAccessException is
 * thrown.
 */
package co.lanvizo.testutils

import co.lanvizo.core.di.StoreComponent
import co.lanvizo.core.store.ReviewCache
import co.lanvizo.core.store.ReviewKey
import co.lanvizo.core.store.UserStore
import co.lanvizo.data.BookReview
import org.mobilenativefoundation.store.store5.MutableStore

class MockStoreModule : StoreComponent {

    private lateinit var _reviewStore: MutableStore<ReviewKey, BookReview>

    override val reviewStore: MutableStore<ReviewKey, BookReview> get() = _reviewStore

    private lateinit var _reviewCache: ReviewCache

    override val reviewCache: ReviewCache
        get() = _reviewCache

    fun setReviewCache(reviewCache: ReviewCache) {
        this._reviewCache = reviewCache
    }

    private lateinit var _userStore: UserStore

    override val userStore: UserStore
        get() = _userStore

    fun setUserStore(userStore: UserStore) {
        this._userStore = userStore
    }
}
