/*
 * Exception type that carries only the reason message it receives.
 */
package co.lanvizo.feeds.home.post

class PostException(reason: String) : Exception(reason)
