package co.lanvizo.fable.ui.main

/**
 * Update [MainActivity.sharedModel] with the latest app state.
 */
internal suspend fun MainActivity.updateSharedModelState() {
    // Reads the store state at call time, so later changes need another call.
    sharedModel.updateState(fableReduxStore.state)
}
