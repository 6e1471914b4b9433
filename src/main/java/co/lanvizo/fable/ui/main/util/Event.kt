/*
 * Wraps a value so getContentIfNotHandled yields it only once, while peekContent always returns
 * it.
 */
package co.lanvizo.fable.ui.main.util

open class Event<T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
