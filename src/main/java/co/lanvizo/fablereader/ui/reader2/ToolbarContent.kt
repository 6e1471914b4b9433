package co.lanvizo.fablereader.ui.reader2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.FableReaderHud2

/**
 * The reader's HUD, drawn from the view model's HUD state once updateReaderHudState has set it;
 * its events go back to the view model.
 */
@Composable
fun ToolbarContent(viewModel: FableReaderViewModel) {
    val state by viewModel.readerHudState.collectAsStateWithLifecycle()
    state?.let { FableReaderHud2(state = it, onEvent = viewModel::handleEvent) }
}
