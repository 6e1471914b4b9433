/*
 * Plain Exception subclass whose reason string becomes the exception message.
 */
package co.lanvizo.feeds.home.exceptions

class HomeFeedStreaksException(reason: String) : Exception(reason)
