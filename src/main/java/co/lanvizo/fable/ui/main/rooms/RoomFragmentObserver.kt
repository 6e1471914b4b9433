/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each changed value to it.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class RoomFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Exposing the wrapped function through FunctionAdapter lets equality and hashing compare by
     * that function.
     */
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Two observer adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            (getFunctionDelegate() == other.getFunctionDelegate())
    }

    /**
     * Hashes the wrapped function so the result agrees with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
