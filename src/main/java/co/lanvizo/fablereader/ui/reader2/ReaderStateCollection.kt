package co.lanvizo.fablereader.ui.reader2

/**
 * Collects the view model's state with a [HandleStateCollector]; this never returns normally.
 */
private suspend fun FableReaderFragment.collectReaderState() {
    // Each call binds a fresh HandleStateCollector to this fragment instance.
    viewModel.state.collect(HandleStateCollector(this))
}
