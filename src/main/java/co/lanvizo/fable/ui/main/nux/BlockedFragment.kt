/*
 * Puts BlockedScreen inside a fragment by returning a ComposeView as the fragment's view, and
 * sends its click through Common.dispatch.
 */
package co.lanvizo.fable.ui.main.nux

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import co.lanvizo.common.Common
import co.lanvizo.redux.FableAction

/**
 * Shows BlockedScreen as the whole view; its support e-mail link opens the support e-mail.
 */
class BlockedFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BlockedScreen(onClick = { Common.dispatch(FableAction.ShareAction.SupportEmail) })
            }
        }
    }
}
