/*
 * Defines an exception whose message is the given reason text.
 */
package co.lanvizo.reviews.exceptions

class ReviewsException(reason: String) : Exception(reason)
