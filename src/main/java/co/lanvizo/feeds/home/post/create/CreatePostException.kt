/*
 * Exception type that carries only the reason message it receives.
 */
package co.lanvizo.feeds.home.post.create

class CreatePostException(reason: String) : Exception(reason)
