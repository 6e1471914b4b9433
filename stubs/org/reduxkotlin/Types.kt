// Stand-in for redux-kotlin (org.reduxkotlin): the function types of the store API this app uses.
package org.reduxkotlin

/** Turns the current state and an action into the next state. */
typealias Reducer<State> = (state: State, action: Any) -> State

/** Sends an action into the store (or on to the next link of a middleware chain). */
typealias Dispatcher = (Any) -> Any

typealias GetState<State> = () -> State

/** Called after every dispatch, once the reducer has run. */
typealias StoreSubscriber = () -> Unit

/** Calling it removes the subscriber it was returned for. */
typealias StoreSubscription = () -> Unit

/** Gets the store, then the next dispatcher of the chain, and gives back the dispatcher for its link. */
typealias Middleware<State> = (store: Store<State>) -> (next: Dispatcher) -> (action: Any) -> Any

typealias StoreCreator<State> = (reducer: Reducer<State>, preloadedState: State) -> Store<State>

typealias StoreEnhancer<State> = (StoreCreator<State>) -> StoreCreator<State>
