/*
 * Defines an exception type whose message is the reason string it is given.
 */
package co.lanvizo.fable.ui.main.reviews

class ReviewException(reason: String): Exception(reason)
