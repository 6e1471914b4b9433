/*
 * Plain Exception subclass whose reason string becomes the exception message.
 */
package co.lanvizo.feeds.home.exceptions

class HomeFeedException(reason: String) : Exception(reason)
