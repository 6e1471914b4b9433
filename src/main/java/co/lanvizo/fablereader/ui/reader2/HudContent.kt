/*
 * Draws the fragment's HUD from the view model's HUD state, collected with lifecycle awareness;
 * nothing is drawn while that state is null, and HUD events go back to the view model's
 * handleEvent.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
internal fun HudContent(fragment: FableReaderFragment) {
    fragment.viewModel.readerHudState.collectAsStateWithLifecycle().value?.let { state ->
        fragment.Hud(state) { event -> fragment.viewModel.handleEvent(event) }
    }
}
