/*
 * Runs the book reader screen: a WebView reader driven by the FableReaderRedux store, with book
 * data and reader modes held in an activity-scoped view model. The store calls back into an
 * anonymous FableReaderMiddleware for taps, dialogs, position changes and navigation. The fragment
 * passes these on to the view model, the app-wide Common store, or bottom sheets shown in its
 * child fragment manager. onCreateView loads the book on the IO dispatcher, then subscribes to the
 * store and collects view-model state. In that state, LoadWebView loads the bundled HTML and
 * WebViewReady sends the initialization message. The middleware is registered in onResume and
 * removed in onPause, after the reading session has been saved synchronously.
 */
package co.lanvizo.fablereader.ui.reader2

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.common.getHardwareDeviceId
import co.lanvizo.core.BookProgress
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.getClubIdByClubBookId
import co.lanvizo.core.getCurrentUser
import co.lanvizo.core.getReaderHighlightById
import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.FableDevice
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.data.Position
import co.lanvizo.core.reader.data.ReaderBookState
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.data.RectInfo
import co.lanvizo.core.reader.data.TocItem
import co.lanvizo.core.reader.data.toolbarVisibility
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderMiddleware
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.core.toConcrete
import co.lanvizo.data.BookProgressSyncData
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ThreadParentType
import co.lanvizo.fablereader.R
import co.lanvizo.fablereader.databinding.FableReaderFragmentBinding
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.FableReaderHud2
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.FableReaderHudEvent
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.FableReaderHudState
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.ReaderAnalyticsHelper
import co.lanvizo.ui.IntentUtils
import co.lanvizo.utils.isNotNullOrBlank
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.time.OffsetDateTime
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import okio.buffer
import okio.source
import timber.log.Timber

/**
 * Implements CoroutineScope through lifecycleScope's context, so the bare launch calls below run
 * on the fragment's lifecycle scope rather than the view's, and they are cancelled only when the
 * fragment itself is destroyed.
 */
class FableReaderFragment : Fragment(), CoroutineScope {
    /**
     * Shared at activity scope, so it outlives this fragment's view and instance; processArguments
     * in onCreate runs again on every recreation against the same instance.
     */
    val viewModel: FableReaderViewModel by activityViewModels()
    val sharedModel: SharedViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; the middleware and handleState read it, which is only valid while
     * the view exists, between onResume and onPause for the middleware.
     */
    internal lateinit var binding: FableReaderFragmentBinding
    /**
     * Set in onCreate from the "book_id" argument; a missing argument throws there, so later reads
     * never see it uninitialized.
     */
    lateinit var bookId: String

    /**
     * Receives reader-store callbacks while registered, which is only between onResume and
     * onPause; outside that window none of these methods are reached through the store.
     */
    private val middleware = object : FableReaderMiddleware {
        override fun updateTextSelection(textSelection: ReaderMessage.TextSelection?) {
        }

        override fun annotationTap(
            annotation: Annotation,
            position: Position,
            textSelection: ReaderMessage.TextSelection
        ) {
            // Resolves the tapped annotation against app state; unknown ids do nothing, and
            // highlights without a clubBookId are ignored too.
            val highlight = getReaderHighlightById(
                Common.getState(),
                annotation.id
            )

            // The third argument of ClubHighlightClicked tells the receiver whether this reader is
            // a mini reader; a club that cannot be resolved is only logged.
            if (highlight != null) {
                highlight.clubBookId?.let { clubBookId ->
                    val clubId = Common.getState().getClubIdByClubBookId(clubBookId)

                    if (clubId != null)
                        Common.dispatch(
                            FableAction.UI.ReadingClubPageAction.ClubHighlightClicked(
                                clubId,
                                highlight.toConcrete(),
                                viewModel.miniReaderCfi.isNotNullOrBlank()
                            )
                        )
                    else
                        Timber.e("Cannot find clubId for clubBook: $clubBookId")
                }
            }
        }

        override fun annotationImageTap(
            annotations: List<ReaderMessage.AnnotationItem>,
            tap: Position,
            rect: RectInfo,
            text: String
        ) {
            // Logs the margin-reaction tap, then opens the reactions sheet for every annotation
            // grouped under that margin image.
            ReaderAnalyticsHelper.singleton.clickMarginReaction()
            showReactionsListFragment(text, annotations.map { it.annotation.id })
        }

        override fun onDiscussButtonPressed() {
            viewModel.dispatchDiscussAction()
        }

        override fun dismissDiscussionPrompts() {
            // Fades to transparent and hides both views only at the end of the animation, so the
            // fade stays visible; the click listener is dropped at once, so the prompt can't be
            // tapped while fading.
            binding.discussionPrompt.animate()?.alpha(0f)?.withEndAction {
                binding.promptsFrame.isGone = true
                binding.discussionPrompt.isGone = true
            }?.start()
            binding.discussionPrompt.setOnClickListener(null)
        }

        override fun showDiscussionPromptsPizza() {
            // Un-hides the views in the start action so the fade-in is visible, then wires taps to
            // the view model.
            binding.discussionPrompt.animate()?.alpha(1f)?.withStartAction {
                binding.promptsFrame.isGone = false
                binding.discussionPrompt.isGone = false
            }?.start()
            binding.discussionPrompt.setOnClickListener {
                viewModel.discussionPromptClicked()
            }
        }

        override fun navigateToExternalUrl(externalUrl: String) {
            // openLinkIntent can throw when no installed app handles the URL, which becomes a
            // toast; with no attached context nothing happens.
            try {
                context?.let { IntentUtils.openLinkIntent(it, externalUrl) }
            } catch (e: ActivityNotFoundException) {
                Common.dispatch(
                    FableAction.UI.ShowToast(
                        messageRes = R.string.no_activity_found
                    )
                )
            }
        }

        override fun updateRoomId(
            roomId: String?
        ) {
            viewModel.updateCurrentRoomId(roomId)
        }

        override fun setAnnotations() {
            binding.fableWebView.updateAnnotations()
        }

        override fun getBookPositions(bookId: String) {
            // Position lookup is keyed by the current user's id from app state together with the
            // book id.
            viewModel.getBookPositions(getCurrentUser(Common.getState()).id, bookId)
        }

        override fun showBookSyncDialog(
            candidateSyncTime: String,
            bookProgressSyncData: co.lanvizo.core.reader.data.BookProgressSyncData,
            device: FableDevice
        ) {
            // Mini readers and discussion readers start at fixed positions, so only the main
            // reader (both cfis blank) offers to jump to another device's position.
            if (viewModel.miniReaderCfi.isNullOrBlank() && viewModel.discussionReadCfi.isNullOrBlank()) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.read_position))
                    .setMessage(
                        getString(
                            R.string.you_have_another_read_position,
                            device.device_name
                        )
                    )
                    .setNegativeButton(getString(R.string.no)) { _, _ ->
                        FableReaderRedux.dispatch(
                            FableReaderAction.UpdateLastSyncTime(
                                OffsetDateTime.parse(candidateSyncTime).toInstant()
                                    .toEpochMilli()
                            )
                        )
                    }
                    .setPositiveButton(getString(R.string.yes)) { _, _ ->
                        bookProgressSyncData.cfi?.let { cfi ->
                            FableReaderRedux.dispatch(FableReaderAction.NavigateToCfi(cfi))
                        }
                        // Both answers record the candidate time as the last sync time; only Yes
                        // also navigates, and only when the synced data has a cfi.
                        // OffsetDateTime.parse throws inside the click handler if the string is
                        // not ISO-8601 with an offset.
                        FableReaderRedux.dispatch(
                            FableReaderAction.UpdateLastSyncTime(
                                OffsetDateTime.parse(candidateSyncTime).toInstant()
                                    .toEpochMilli()
                            )
                        )
                    }
                    .apply {
                        // Showing a dialog for a finishing or destroyed activity can fail with a
                        // window token error, so the dialog is built but skipped then.
                        if (!requireActivity().isFinishing && !requireActivity().isDestroyed)
                            show()
                    }
            }
        }

        override fun showBookUpgradeDialog() {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.book_update_available))
                .setMessage(getString(R.string.book_update_available_message))
                .setNegativeButton(getString(R.string.no)) { _, _ ->
                    // nothing to do here if they don't want the book
                }
                .setPositiveButton(getString(R.string.yes)) { _, _ ->
                    Common.dispatch(FableNavigation.GoBack)
                    // Leaves the reader first, then asks the view model to open the book download.
                    viewModel.goToBookDownload()
                }
                .apply {
                    if (!requireActivity().isFinishing && !requireActivity().isDestroyed)
                        show()
                }
        }

        override fun showReactionsMenu(
            x: Float,
            y: Float,
            width: Float,
            height: Float,
            intersectingAnnotations: List<Annotation>
        ) {
            // Records the analytics event before the menu opens; the menu's open state lives in
            // the flow below and controls store wiring.
            ReaderAnalyticsHelper.singleton.reactionsSelected()

            // figure out the open/closed state for the reactions menu
            val showReactionsMenuFlow = MutableStateFlow(true)
            // While the flow is true, the web view middleware is unregistered, so store actions
            // don't reach the page behind the menu. Once it turns false, the middleware is
            // re-registered, transient reader state is cleared, and the coroutine cancels itself,
            // because collecting a StateFlow never completes on its own.
            launch {
                showReactionsMenuFlow.collect {
                    when (it) {
                        true -> {
                            FableReaderRedux.unregisterMiddleware(binding.fableWebView.middleware)
                        }
                        false -> {
                            FableReaderRedux.registerMiddleware(binding.fableWebView.middleware)
                            FableReaderRedux.dispatch(FableReaderAction.ClearTransients)
                            this@launch.cancel()
                        }
                    }
                }
            }
            binding.popup.setContent {
                // determine where to place the reactions menu
                val default = 64.dp
                val bookHeightDp = height.dp
                // Raw float coordinates are treated as dp. When y is above 64, the menu sits at y
                // capped to height minus 200; for y 300 and height 800 that gives min(600, 300) =
                // 300dp, and y 700 gives 600dp. Otherwise it goes 64dp below y, so y 40 gives
                // 104dp.
                val offsetY =
                    if (default.value - y < 0) {
                        (bookHeightDp - 200.dp).coerceAtMost(y.dp)
                    } else {
                        y.dp + default
                    }
                ReactionsMenuContent(
                    showReactionsMenuFlow,
                    x,
                    offsetY.value,
                    height,
                    this@FableReaderFragment,
                    intersectingAnnotations
                )
            }
            // Shown only after the content is set, so the popup never appears empty.
            binding.popup.isVisible = true
        }

        override fun showSelectionInfo(textSelection: ReaderMessage.TextSelection) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.text_selection))
                .setMessage(viewModel.selectionInfoMessage(textSelection))
                .setNegativeButton(getString(R.string.ok)) { _, _ ->
                }
                .setPositiveButton(getString(R.string.copy)) { _, _ ->
                    FableReaderRedux.dispatch(FableReaderAction.CopySelectionInfo(textSelection))
                }
                .setOnDismissListener {
                    // Runs for every dismissal, including after either button, so the web
                    // selection is always cleared once the dialog closes.
                    FableReaderRedux.dispatch(FableReaderAction.ClearSelection)
                }
                .apply {
                    if (!requireActivity().isFinishing && !requireActivity().isDestroyed)
                        show()
                }
        }

        // Puts the view model's CSV rendering of the selection on the clipboard under the
        // "selection info" label, replacing any previous primary clip.
        override fun copySelectionInfo(textSelection: ReaderMessage.TextSelection) {
            // Gets a handle to the clipboard service.
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // Creates a new text clip to put on the clipboard
            val clip: ClipData =
                ClipData.newPlainText(
                    "selection info",
                    viewModel.selectionInfoCsv(textSelection)
                )

            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip)
        }

        override fun processTimeReading(timeInSeconds: Long) {
            ReaderAnalyticsHelper.singleton.sessionLength(timeInSeconds)
        }

        override fun showSocialMode(showSocialMode: Boolean) {
            ReaderAnalyticsHelper.singleton.showSocialMode(showSocialMode)
        }

        override fun shareQuote(
            quoteParentId: String?,
            quoteAnnotationType: String?,
            quoteKey: String?
        ) {
            FableGraph.app.dispatch(
                viewModel.getShowShareQuoteDialogAction(
                    quoteAnnotationType,
                    quoteParentId,
                    quoteKey
                )
            )
        }

        override fun storeHighlight(highlight: Highlight, note: String?) {
            viewModel.createAndDispatchUnsyncedReaderHighlight(highlight, note)
        }

        override fun readingPositionChanged(
            bookId: String,
            cfi: String,
            tocItem: TocItem?,
            bookProgress: Float,
            contentComplete: Boolean
        ) {
            // Runs on every report, even when the position is unchanged; a null tocItem passes
            // null as the room id.
            viewModel.updateCurrentRoomId(tocItem?.roomId)

            // Saves only when the cfi differs from the store's current position, so repeated
            // reports of the same spot queue nothing.
            if (cfi != FableReaderRedux.bookState.currentPosition) {
                // don't dispatch updates if we're in a mini-reader or book club reader...
                if (viewModel.miniReaderCfi.isNullOrBlank() && viewModel.discussionReadCfi.isNullOrBlank()) {
                    // The zero fields go with bookProgress and cfi both into the queued server
                    // save and into global app progress; mini and discussion readers skip both.
                    Common.dispatch(
                        FableAction.ReaderAction.QueueSaveBookPosition(
                            BookProgressSyncData(
                                bookId,
                                0,
                                0f,
                                bookProgress,
                                cfi
                            )
                        )
                    )
                    Common.dispatch(
                        FableAction.GlobalAppState.UpdateBookProgress(
                            bookId,
                            BookProgress(
                                0,
                                null,
                                bookProgress,
                                0f
                            )
                        )
                    )
                }
            }

            // Blocking read of the stored owned-book status on the calling thread; a sample that
            // reaches the end of its content prompts the SMS book-link dialog.
            if (sharedModel.getStoredOwnedBookSavedVersionBlocking(bookId) == OwnedBook.Status.Sample && contentComplete) {
                viewModel.showSmsBookLinkDialog()
            }
        }

        // Hides loading, then emits WebViewReady into view-model state; handleState reacts to that
        // by sending the initialization message to the page.
        override fun pageReady() {
            binding.loadingViewContainer.isGone = true
            launch { viewModel.emitState(FableReaderState.WebViewReady) }
        }

        override fun showConfigSheet() {
            showConfigBottomSheetDialogFragment()
            ReaderAnalyticsHelper.singleton.openedDisplaySettings()
        }

        override fun showCustomSnackbar(anchorView: View, customView: View) {
            // Snackbar with empty text whose default content is replaced. When its view is a
            // FrameLayout, the children are removed, gravity is set to top, and customView is
            // added with the snackbar's own layout params. The cast requires the anchor to sit
            // inside a CoordinatorLayout; any other view type shows unchanged.
            val snackbar = Snackbar.make(anchorView, "", Snackbar.LENGTH_LONG)
            when (val snackbarView = snackbar.view) {
                is FrameLayout -> {
                    snackbarView.removeAllViews()
                    (snackbarView.layoutParams as CoordinatorLayout.LayoutParams).gravity = Gravity.TOP
                    val lp = snackbarView.layoutParams
                    snackbarView.addView(customView, lp)
                }
            }
            snackbar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
            snackbar.show()
        }

        override fun showReactionsList(text: String, annotationIds: List<String>) {
            showReactionsListFragment(text, annotationIds)
        }

        override fun showTableOfContents() {
            viewModel.goToTableOfContents()
        }

        override fun discussHighlight(
            clubId: String,
            bookId: String,
            clubBookId: String,
            textSelection: ReaderMessage.TextSelection
        ) {
            // Only textSelection decides the action. The main reader hands it to the view model,
            // while mini and discussion readers open the note sheet through the store.
            launch {
                // The main reader goes through the view model. Mini and discussion readers open the
                // note sheet on the selection.
                if (viewModel.discussionReadCfi.isNullOrBlank() && viewModel.miniReaderCfi.isNullOrBlank()) {
                    viewModel.discussHighlight(textSelection)
                } else {
                    FableReaderRedux.dispatch(FableReaderAction.ShowNoteSheet)
                }
            }
        }

        // A null grouped highlight does nothing. Otherwise the club is resolved, and the highlight
        // is matched by id in that club book's grouped highlights to open its room thread.
        override fun discussHighlightResult(clubBookId: String, groupedHighlight: Highlight?) {
            groupedHighlight?.let { highlight ->
                val clubId = Common.getState().getClubIdByClubBookId(clubBookId)
                if (clubId != null) {
                    val itemId =
                        Common.getState().clubs.groupedHighlightsByClubBook[clubBookId]?.find {
                            it.id == highlight.id
                        }?.id
                    if (itemId != null) {
                        // jump to the highlight inside the reader
                        Common.dispatch(
                            FableAction.ClubAction.OnRoomThreadClick(
                                clubId = clubId,
                                clubBookId = clubBookId,
                                threadId = itemId,
                                threadType = ThreadParentType.HIGHLIGHT
                            )
                        )
                    } else {
                        Common.dispatch(FableAction.UI.ShowSnackbar(message = "we created the annotation but it looks like the highlight is not in our highlight map!!!"))
                    }
                } else {
                    // A missing club shows a snackbar and logs an exception object so the report
                    // carries a stack trace.
                    Common.dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.club_not_found))
                    val message = "Club not found for clubBookId $clubBookId"
                    Timber.e(IllegalStateException(message), message)
                }
            }
        }

        override fun showNoteSheet() {
            showCreateNoteBottomSheetDialogFragment()
        }
    }

    /**
     * Delegates to lifecycleScope, whose default dispatcher is the main thread, so launched blocks
     * here may touch views.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    /**
     * Arguments go to the view model first, and the HUD is hidden before anything renders.
     * waitForBook runs after bookId is known.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.processArguments(requireArguments())

        // make sure we're hidden until we're rendered
        FableReaderRedux.dispatch(FableReaderAction.ShowHud(false))

        // book we're opening
        bookId = requireArguments().getString("book_id")
            ?: error("Must have bookId")

        viewModel.waitForBook()

        // Remote WebView debugging is enabled only when the app is built debuggable.
        if ((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true)

        viewModel.setDeviceId(requireContext().getHardwareDeviceId())
    }

    /**
     * All setup runs in the view lifecycle scope, so it stops if the view is destroyed mid-load;
     * only initialize leaves the main thread.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FableReaderFragmentBinding.inflate(inflater, container, false)

        // Order matters here. The loading view shows first, the book data loads off the main
        // thread, and only then is the book marked ready and the store and state observed. State
        // events therefore never arrive before initialize returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.resetProcessing()
            // The highlight styler is attached before loading, so highlights drawn after
            // initialize use the view model's styling.
            binding.fableWebView.styleHighlight = (
                viewModel::styleHighlight
            )

            // this will stay on until either the reader initializes or we get an error
            binding.loadingViewContainer.isVisible = true

            // load the book data in the background
            withContext(Dispatchers.IO) {
                viewModel.initialize()
            }

            viewModel.updateLastReadTime()

            viewModel.opened()

            // mark book we can be interacted with
            viewModel.bookIsReady()

            // Store updates drive toolbar visibility; onDestroyView unsubscribes this.
            viewModel.subscribeToStore {
                updateToolbar(it)
            }
            binding.toolbarCompose.apply {
                // Disposes the toolbar composition when the view tree's lifecycle is destroyed,
                // matching the view binding's lifetime.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ToolbarContent(viewModel)
                }
            }

            // Child coroutines of the view scope, so state collection and the upgrade job stop
            // with the view; the upgrade job is also stopped explicitly in onDestroyView.
            launch { viewModel.state.collect { handleState(it) } }

            launch { viewModel.startBookUpgradeJob(sharedModel.getStoredOwnedBookFlow(viewModel.book.id)) }
        }

        return binding.root
    }

    /**
     * Undoes the view setup before super: store subscription, processing, then the upgrade job.
     */
    override fun onDestroyView() {

        viewModel.unsubscribeToStore()

        viewModel.cancelProcessing()

        viewModel.stopBookUpgradeJob()

        super.onDestroyView()
    }

    /**
     * Composable wrapper that passes the state and event callback straight to FableReaderHud2, so
     * the fragment receives HUD events.
     */
    @Composable
    fun Hud(state: FableReaderHudState, onEvent: (FableReaderHudEvent) -> Unit) {
        // this lets the host fragment handle clicks
        FableReaderHud2(state, onEvent)
    }

    private fun showConfigBottomSheetDialogFragment() {
        val configBottomSheetDialogFragment = ConfigBottomSheetDialogFragment()
        configBottomSheetDialogFragment.show(childFragmentManager, "ConfigBottomSheetDialogFragment")
    }

    /**
     * Passes the selected text, annotation ids and book title to the reactions sheet as arguments
     * under these keys, so the sheet can be recreated with them.
     */
    private fun showReactionsListFragment(
        selectedText: String,
        annotationIds: List<String>
    ) {
        val reactionsBottomSheetDialogFragment = ReactionsBottomSheetDialogFragment()
        val bundle = Bundle()
        bundle.putString("reactionText", selectedText)
        bundle.putStringArray(
            "annotationIds",
            annotationIds.toTypedArray()
        )
        bundle.putString("bookTitle", viewModel.book.title)
        reactionsBottomSheetDialogFragment.arguments = bundle
        reactionsBottomSheetDialogFragment.show(
            childFragmentManager,
            "ReactionsBottomSheetDialogFragment"
        )
    }

    private fun showCreateNoteBottomSheetDialogFragment() {
        val createNoteBottomSheetDialogFragment = NoteBottomSheetDialogFragment()
        createNoteBottomSheetDialogFragment.show(
            childFragmentManager,
            "NoteBottomSheetDialogFragment"
        )
    }

    /**
     * toolbarVisibility yields a View visibility constant; it is only written when it differs, so
     * frequent store updates don't re-set the same value.
     */
    private fun updateToolbar(fableReaderState: ReaderBookState) {
        val state = fableReaderState.toolbarVisibility
        if (binding.toolbarCompose.visibility != state) binding.toolbarCompose.visibility = state
    }

    /**
     * Handles only four state types; every other state is ignored here.
     */
    internal fun handleState(fableReaderState: FableReaderState) {
        when (fableReaderState) {
            is FableReaderState.ShowLoadingView -> {
                binding.loadingViewContainer.isVisible = true
            }
            is FableReaderState.HideLoadingView -> {
                binding.loadingViewContainer.isGone = true
            }
            is FableReaderState.LoadWebView -> {
                // Hands the web view the book, box data, club book, chapters and both reader-mode
                // cfis before the page itself is loaded.
                binding.fableWebView.updateData(
                    viewModel.book,
                    fableReaderState.pubBox,
                    fableReaderState.clubBookId,
                    fableReaderState.chapters,
                    viewModel.miniReaderCfi,
                    viewModel.discussionReadCfi
                )

                // init js
                val html =
                    Common.getApplicationContext().assets.open("fable-reader.html").use {
                        it.source().buffer().readUtf8()
                    }
                // The fixed https base gives the page an origin for resolving relative references;
                // no history URL is kept.
                binding.fableWebView.loadDataWithBaseURL(
                    "https://local-reader.example",
                    html,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
            is FableReaderState.WebViewReady -> {
                // Sends the initialization message through the store. The first callback calls
                // viewModel.onWebViewReady, and the trailing two-argument callback does nothing.
                FableReaderRedux.dispatch(
                    FableReaderAction.SendMessage(
                        viewModel.initializationMessage(),
                        { viewModel.onWebViewReady() }
                    ) { _, _ ->
                    }
                )
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()

        // Fragment middleware first, then the web view's; onPause removes them in reverse order.
        FableReaderRedux.registerMiddleware(middleware)
        FableReaderRedux.registerMiddleware(binding.fableWebView.middleware)

        // Checks only for null, not blank, so a non-null discussion cfi shows the pause-mode
        // banner at the top snackbar target each time the reader resumes.
        if (viewModel.discussionReadCfi != null) {
            FableReaderRedux.dispatch(
                FableReaderAction.ShowCustomSnackbar(
                    binding.snackTarget,
                    ComposeView(requireContext()).apply {
                        setContent {
                            Text(
                                text = stringResource(R.string.em_you_re_reading_in_pause_mode_em),
                                color = Color.White,
                                fontSize = 14.sp
                            )
                        }
                    }
                )
            )
        }

        // Refreshes owned books on every resume.
        viewModel.getOwnedBooks()
    }

    override fun onPause() {
        // Blocks the main thread until the session save finishes, so it completes before reading
        // stops and the middleware is removed; the later steps use safeDispatch.
        runBlocking { FableReaderRedux.awaitDispatch(FableReaderAction.SaveReadingSession) }
        FableReaderRedux.safeDispatch(FableReaderAction.StopReading)
        FableReaderRedux.safeDispatch(FableReaderAction.ClearTransients)

        FableReaderRedux.unregisterMiddleware(binding.fableWebView.middleware)
        FableReaderRedux.unregisterMiddleware(middleware)
        super.onPause()
    }
}
