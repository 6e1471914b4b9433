/*
 * Shows the create choices as a Compose modal inside a Material bottom sheet. Each tap in the
 * modal is passed to the view model and then closes the sheet. Every dismissal then calls the
 * onDismiss callback the caller supplied.
 */
package co.lanvizo.feeds.home.createonfable

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import co.lanvizo.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CreateOnFableDialogFragment(
    // A sheet the framework rebuilds gets none: the home tab heard the old sheet's dismissal as
    // its view went.
    private val onDismiss: () -> Unit = {}
) : BottomSheetDialogFragment() {

    // The view model is scoped to this fragment, so it lives only as long as the sheet does.
    private val viewModel: CreateOnFableViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME leaves the framing of the content to the Fable_ConfigDialog theme.
        setStyle(STYLE_NO_FRAME, R.style.Fable_ConfigDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the ComposeView detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The event is handled before dismiss(), so navigation and tracking are already
                // dispatched when the sheet closes.
                CreateOnFableModal {
                    viewModel.handleEvent(it)
                    dismiss()
                }
            }
        }
    }

    // This theme matches the one given to setStyle, so the bottom sheet dialog uses
    // Fable_ConfigDialog.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.Fable_ConfigDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
    }
}
