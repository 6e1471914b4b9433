/*
 * Runs for every dispatched action. It can log the action, then drops middleware references that
 * return null, sends the action to each remaining FableMiddleware by action type, and finally
 * passes it to the next dispatcher. store.state is read before dispatcher(action) is called, so
 * FableAction handlers receive the state from before this action is passed on.
 */
package co.lanvizo.redux

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppState

import org.reduxkotlin.Dispatcher
import org.reduxkotlin.Middleware
import org.reduxkotlin.Store

import timber.log.Timber

internal class FableReduxSetupMiddleware : Middleware<AppState> {

    override fun invoke(store: Store<AppState>): (Dispatcher) -> Dispatcher {
        return { dispatcher ->
            { action: Any ->
                if (FableRedux.logDispatchedActions) {
                    // Skip the leading stack frames so the log points at the dispatching caller
                    Timber.d("FableRedux: $action\nDispatched from ${Exception("").stackTraceToString().substringAfter("at ").substringAfter("at ").substringAfter("at ")}")
                }
                // Dead references are pruned first, so the loop below works only with middleware
                // that still exists.
                FableRedux.fableMiddles.removeIf { it.get() == null }
                FableRedux.fableMiddles.mapNotNull { it.get() }.onEach {
                    // Actions that are none of the three types skip the middleware but still reach
                    // dispatcher below.
                    when (action) {
                        is FableAction -> FableRedux.middle(store.state, action, it)
                        is FableLegacyReaderAction -> FableRedux.middle(action, it)
                        is FableAnalytics -> FableRedux.middle(action, it)
                    }
                }
                dispatcher(action)
            }
        }
    }
}
