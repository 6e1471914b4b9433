package co.lanvizo.fablereader.ui.reader2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NavigateByContentFragment : BottomSheetDialogFragment() {

    val viewModel: FableReaderViewModel by activityViewModels()

    private var readerReduxSubscription: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, co.lanvizo.ui.R.style.Fable_ConfigDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.apply {
            // A transparent window background leaves only the composed content visible, with no
            // dialog frame.
            window?.setBackgroundDrawableResource(co.lanvizo.ui.R.color.transparent)
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // The table of contents wins over the spine; if both are null this throws. An
                // entry with a null title or href also throws.
                val toc = (viewModel.toc ?: viewModel.spine ?: throw IllegalStateException("toc and spine were null"))
                    .map { ContentItem(title = it.title!!, cfi = it.href!!, notInPreview = it.notInPreview) }

                val personalHighlights =
                    viewModel.personalHighlights.map { ContentItem(id = it.id, title = it.content!!, cfi = it.cfi!!, notInPreview = false, color = it.style) }

                val notes =
                    viewModel.notes.map { ContentItem(id = it.id, title = it.content!!, cfi = it.cfi!!, notInPreview = false, color = it.style) }

                // Seeded from the current book state so the first frame matches the store before
                // any change arrives.
                val isNightModeState = remember { mutableStateOf(FableReaderRedux.bookState.bookSettings.isNightMode) }

                val contentShownState = remember { mutableStateOf(FableReaderRedux.bookState.contentShown) }

                dispatchOpenedAnalytics(FableReaderRedux.bookState.contentShown)

                with(FableReaderRedux.readerReduxStore) {
                    // remember hands subscribe the same listener lambda on every recomposition.
                    readerReduxSubscription = subscribe(remember {
                        {
                            if (FableReaderRedux.bookState.bookSettings.isNightMode != isNightModeState.value) {
                                isNightModeState.value = FableReaderRedux.bookState.bookSettings.isNightMode
                            }

                            // Analytics fire only when the shown content type actually changes,
                            // not on every store update.
                            if (FableReaderRedux.bookState.contentShown != contentShownState.value) {
                                val newContentType = FableReaderRedux.bookState.contentShown
                                dispatchOpenedAnalytics(newContentType)
                                contentShownState.value = newContentType
                            }
                        }
                    })
                }

                ContentScreen(
                    tableOfContents = toc,
                    personalHighlights = personalHighlights,
                    notes = notes,
                    contentShownType = contentShownState.value,
                    book = viewModel.book,
                    isNightMode = isNightModeState.value,
                    closeHandler = { dialog?.dismiss() },
                    contentItemHandler = {
                        if (it is FableReaderAction) {
                            FableReaderRedux.dispatch(it)
                        }
                    },
                )
            }
        }
    }

    override fun onDestroyView() {
        // Any IllegalStateException from unsubscribing is swallowed so teardown still reaches
        // super; the field is cleared only when the call succeeds.
        with(readerReduxSubscription) {
            try {
                this?.invoke()
                readerReduxSubscription = null
            } catch (e: IllegalStateException) {
                // ignore
            }
        }

        super.onDestroyView()
    }

    override fun onResume() {
        // readyToNavigateUp stays false while this sheet is resumed and turns true once it pauses.
        viewModel.readyToNavigateUp = false
        super.onResume()
    }

    override fun onPause() {
        viewModel.readyToNavigateUp = true
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        dialog?.setOnShowListener { di ->

            // Get the Bottom sheet view.
            val bottomSheet =
                (di as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!

            // Use BottomSheetBehaviour to set height properties and add bottom sheet behavior
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = 0
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Peek height is 0, so a collapsed sheet has no visible part; reaching that
                    // state is treated as a swipe-down close and dismisses the dialog.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        (di as BottomSheetDialog).dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })

            behavior.isDraggable = true

            // setup full height
            setupFullHeight(bottomSheet)
        }

        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        // MATCH_PARENT, together with the expanded state set on show, opens the sheet at full
        // height.
        val windowHeight = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = windowHeight
        bottomSheet.layoutParams = layoutParams
    }
}
