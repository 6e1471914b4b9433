/*
 * Plain Exception subclass; the reason string is passed through as the message.
 */
package co.lanvizo.feeds.home.exceptions

class HomeFeedFollowException(reason: String) : Exception(reason)
