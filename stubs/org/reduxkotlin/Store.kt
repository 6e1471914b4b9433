// Stand-in for redux-kotlin (org.reduxkotlin): the store itself, holding the state and running reducer and subscribers.
package org.reduxkotlin

interface Store<State> {
    val getState: GetState<State>

    /** Replaced by applyMiddleware with the head of the middleware chain. */
    var dispatch: Dispatcher

    fun subscribe(subscriber: StoreSubscriber): StoreSubscription

    val state: State
        get() = getState()
}

/**
 * A store whose getState, dispatch and subscribe all hold one lock, so actions from several threads
 * are reduced one at a time. The lock is reentrant: a middleware or subscriber may dispatch again.
 */
fun <State> createThreadSafeStore(
    reducer: Reducer<State>,
    preloadedState: State,
    enhancer: StoreEnhancer<State>? = null
): Store<State> {
    val creator: StoreCreator<State> = { r, s -> ThreadSafeStore(r, s) }
    return (enhancer?.invoke(creator) ?: creator)(reducer, preloadedState)
}

/** Dispatched once at creation, so reducers see the preloaded state before any app action. */
private object InitAction

private class ThreadSafeStore<State>(
    private val reducer: Reducer<State>,
    preloadedState: State
) : Store<State> {
    private val lock = Any()
    private var currentState: State = reducer(preloadedState, InitAction)
    private val subscribers = mutableListOf<StoreSubscriber>()

    private var chain: Dispatcher = { action ->
        currentState = reducer(currentState, action)
        // A subscriber may unsubscribe itself while being told.
        subscribers.toList().forEach { it() }
        action
    }

    override val getState: GetState<State> = { synchronized(lock) { currentState } }

    override var dispatch: Dispatcher
        get() {
            // The chain as it is now; applyMiddleware puts its links in front of this one.
            val current = chain
            return { action -> synchronized(lock) { current(action) } }
        }
        set(value) {
            synchronized(lock) { chain = value }
        }

    override fun subscribe(subscriber: StoreSubscriber): StoreSubscription {
        synchronized(lock) { subscribers.add(subscriber) }
        return { synchronized(lock) { subscribers.remove(subscriber) } }
    }
}
