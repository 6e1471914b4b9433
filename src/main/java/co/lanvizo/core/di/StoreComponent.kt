/*
 * Declares the stores a component must expose: a mutable review store, its cache and a user store.
 */
package co.lanvizo.core.di

import co.lanvizo.core.store.ReviewCache
import co.lanvizo.core.store.ReviewKey
import co.lanvizo.core.store.UserStore
import co.lanvizo.data.BookReview
import org.mobilenativefoundation.store.store5.MutableStore

interface StoreComponent {
    val reviewStore: MutableStore<ReviewKey, BookReview>
    val reviewCache: ReviewCache
    val userStore: UserStore
}
