/*
 * Adapts a plain function into a LiveData observer, passing each changed value straight to the
 * function.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Uses the wrapped function's hash, in step with equals comparing the same delegate.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
