/*
 * Plain Exception subclass whose reason string becomes the exception message.
 */
package co.lanvizo.feeds.home.friends

class FriendsCarouselException(reason: String) : Exception(reason)
