/*
 * Hosts the debug feed text in a Compose modal bottom sheet inside a fragment. The text comes from
 * the navigation argument data. Closing the sheet dispatches FableNavigation.GoBack through
 * Common, so leaving the screen goes through the app's navigation actions.
 */
package co.lanvizo.fable.ui.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.FableDimens

/**
 * The home feed's debug summary (the debug-mode icon of the home header, GoToDebugView), shown in a bottom sheet;
 * dismissing the sheet goes back.
 */
class DebugFeedFragment : Fragment() {

    private val args: DebugFeedFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle is destroyed, not when the
            // view detaches, so it lives as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ModalBottomSheet(
                    onDismissRequest = { Common.dispatch(FableNavigation.GoBack) },
                    dragHandle = `ComposableSingletons$DebugFeedFragmentKt`.dragHandle,
                ) {
                    Text(
                        text = args.data,
                        modifier = Modifier.padding(FableDimens.Grid2).verticalScroll(rememberScrollState())
                    )
                }
            }
        }
}
