/*
 * Builds thread-safe Redux stores that have one middleware applied.
 */
package co.lanvizo.core.redux

import org.reduxkotlin.Store
import org.reduxkotlin.applyMiddleware
import org.reduxkotlin.createThreadSafeStore

object ReduxUtils {

    /**
     * The single middleware goes through applyMiddleware to become the store enhancer; note that
     * the reducer comes before the initial state here.
     */
    fun <T> createStore(
        initialState: T,
        reducer: (T, Any) -> T,
        middleware: (Store<T>) -> (next: (Any) -> Any) -> (action: Any) -> Any
    ): Store<T> = createThreadSafeStore(reducer, initialState, applyMiddleware(middleware))
}
