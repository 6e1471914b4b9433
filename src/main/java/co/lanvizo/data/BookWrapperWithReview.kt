/*
 * Pairs a BookWrapper with an optional BookReview, serializable by kotlinx and java.io.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookWrapperWithReview(val bookWrapper: BookWrapper, val review: BookReview?) : java.io.Serializable
