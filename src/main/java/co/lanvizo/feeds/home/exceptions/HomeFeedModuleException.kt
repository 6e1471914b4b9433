/*
 * Plain Exception subclass; the reason string is passed through as the message.
 */
package co.lanvizo.feeds.home.exceptions

class HomeFeedModuleException(reason: String) : Exception(reason)
