/*
 * Shows the reader settings as a bottom-sheet dialog whose content is a Compose tree. The tree
 * reads book settings from the global FableReaderRedux state, subscribes to the reader store so
 * later changes redraw the sheet, and sends user events to ConfigSheetViewModel, which dispatches
 * actions back to that store. The subscription is created during composition and released in
 * onDestroyView.
 */
package co.lanvizo.fablereader.ui.reader2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fablereader.databinding.ConfigBottomSheetBinding
import co.lanvizo.fablereader.ui.reader2.view.configbottomsheet.ConfigBottomSheet
import co.lanvizo.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ConfigBottomSheetDialogFragment : BottomSheetDialogFragment() {
    val sharedModel: SharedViewModel by activityViewModels()
    val configViewModel: ConfigSheetViewModel by viewModels()
    var binding: ConfigBottomSheetBinding? = null
    private var readerReduxStoreSubscription: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Fable_ConfigDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ConfigBottomSheetBinding.inflate(inflater, container, false)

        binding?.compose?.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, matching the
            // fragment's view lifecycle rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                var configModel by remember { mutableStateOf(FableReaderRedux.bookState.bookSettings) }

                // Keep the sheet's settings in sync with the reader store
                readerReduxStoreSubscription = remember {
                    // remember keeps this subscribe call from running again on recomposition, and
                    // stores the returned function that onDestroyView invokes to stop listening.
                    FableReaderRedux.readerReduxStore.subscribe {
                        val updatedValue = FableReaderRedux.bookState.bookSettings
                        // Writing the state only when the settings differ avoids needless
                        // recomposition on store updates that leave settings unchanged.
                        if (configModel != updatedValue) {
                            configModel = updatedValue
                        }
                    }
                }

                ConfigBottomSheet(
                    bookSettings = configModel,
                    onEvent = {
                        configViewModel.handleEvent(it)
                    }
                )
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        binding = null
        try {
            // An IllegalStateException thrown by this unsubscribe call is swallowed, so
            // super.onDestroyView still runs.
            readerReduxStoreSubscription?.invoke()
            readerReduxStoreSubscription = null
        } catch (_: IllegalStateException) {
        }
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the same style as setStyle in onCreate.
        return BottomSheetDialog(requireContext(), R.style.Fable_ConfigDialog)
    }
}
