/*
 * A flow collector that ignores each streak value and only asks the view model to re-emit its
 * state.
 */
package co.lanvizo.feeds.home

import co.lanvizo.feeds.home.streaks.ReadingStreaksState
import kotlinx.coroutines.flow.FlowCollector

internal class ReadingStreaksCollector(
    private val model: HomeFeedViewModel,
) : FlowCollector<ReadingStreaksState> {
    override suspend fun emit(value: ReadingStreaksState) {
        model.emitState()
    }
}
