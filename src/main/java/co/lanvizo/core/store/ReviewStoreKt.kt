/*
 * Gives the review store's key and value types a shorter name.
 */
package co.lanvizo.core.store

import co.lanvizo.data.BookReview
import org.mobilenativefoundation.store.store5.MutableStore

internal typealias ReviewStore = MutableStore<ReviewKey, BookReview>
