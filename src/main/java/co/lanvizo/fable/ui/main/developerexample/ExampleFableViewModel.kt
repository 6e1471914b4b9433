/*
 * Keeps the example screen's state and republishes it through a read-only StateFlow. handleEvent
 * sets isLoading to true on OnStart and false on OnResume, then emits a fresh state built from
 * dataList and isLoading. OnBackButtonClick changes no state and only dispatches GoBack.
 */
package co.lanvizo.fable.ui.main.developerexample

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ExampleFableViewModel(
  private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
  private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
  private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository
) : ViewModel() {

  private var dataList: List<String> = emptyList()

  private var isLoading: Boolean = true

  private val mutableState = MutableStateFlow(
    ExampleFragmentState(dataList, isLoading)
  )

  val state: StateFlow<ExampleFragmentState> = mutableState



  suspend fun handleEvent(event: ExampleFableEvent) {
    when (event) {
      is ExampleFableEvent.OnStart -> {
        isLoading = true
        emitState()
      }
      ExampleFableEvent.OnResume -> {
        isLoading = false
        emitState()
      }
      ExampleFableEvent.OnBackButtonClick -> {
        dispatch(FableNavigation.GoBack)
      }
    }
  }

  /**
   * MutableStateFlow drops values equal to the current one, so repeating an event with unchanged
   * fields emits nothing to collectors.
   */
  private suspend fun emitState() {
    mutableState.emit(
      ExampleFragmentState(
        dataList = dataList,
        isLoading = isLoading
      )
    )
  }

}
