// Stand-in for redux-kotlin (org.reduxkotlin): middleware chains put in front of the store's reducer.
package org.reduxkotlin

/**
 * Runs the middlewares in the order given: the first one sees an action first, and the last one
 * passes it to the reducer. Each middleware gets the store, whose dispatch is the whole chain.
 */
fun <State> applyMiddleware(vararg middlewares: Middleware<State>): StoreEnhancer<State> = { storeCreator ->
    { reducer, preloadedState ->
        val store = storeCreator(reducer, preloadedState)
        val links = middlewares.map { it(store) }
        store.dispatch = links.foldRight(store.dispatch) { link, next -> link(next) }
        store
    }
}

/** Builds a middleware from one function of the store, the next dispatcher and the action. */
fun <State> middleware(dispatch: (store: Store<State>, next: Dispatcher, action: Any) -> Any): Middleware<State> =
    { store -> { next -> { action -> dispatch(store, next, action) } } }
