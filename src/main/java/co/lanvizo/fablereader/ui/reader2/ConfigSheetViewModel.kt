/*
 * Turns settings-sheet events into reader store actions; only scroll-direction changes are
 * handled, each dispatched as SetScrollDirection with the new direction.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.lifecycle.ViewModel
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fablereader.ui.reader2.view.configbottomsheet.ConfigEvent

/**
 * The default readerDispatch sends actions to the global FableReaderRedux store; passing another
 * function redirects them.
 */
class ConfigSheetViewModel(
    val readerDispatch: (FableReaderAction) -> Unit = { FableReaderRedux.dispatch(it) },
    val featureManager: FeatureManager = FableGraph.app.featureManager,
) : ViewModel() {
    fun handleEvent(event: ConfigEvent) {
        when (event) {
            is ConfigEvent.OnScrollDirectionChanged -> readerDispatch(
                FableReaderAction.SetScrollDirection(
                    event.newScrollDirection
                )
            )
        }
    }
}
