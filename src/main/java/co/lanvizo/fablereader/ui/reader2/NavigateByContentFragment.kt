/*
 * Shows the reader's table of contents, personal highlights and notes in a full-height bottom
 * sheet drawn with Compose. The fragment builds ContentItem lists from the activity-scoped
 * FableReaderViewModel and mirrors two values from the FableReaderRedux store, night mode and the
 * shown ContentType, into Compose state through a store subscription. ContentScreen then renders a
 * header and one list chosen by that ContentType. Tab buttons and row taps do not change local
 * state directly. They dispatch actions to the store, and the change returns through the
 * subscription, which triggers recomposition and the "opened" analytics event. The subscription
 * lives from first composition until onDestroyView.
 */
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
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.core.reader.data.ContentType
import co.lanvizo.data.AnnotationType
import co.lanvizo.data.Book
import co.lanvizo.data.QuoteParent
import co.lanvizo.fablereader.R
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getHighlightTextColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.fablereader.util.rememberViewInteropNestedScrollConnection
import co.lanvizo.redux.ReaderAnalyticsHelper
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import de.charlex.compose.RevealDirection
import de.charlex.compose.RevealSwipe
import timber.log.Timber

/**
 * Dialog fragment whose view is a single ComposeView. The bottom-sheet behaviour is configured
 * each time the dialog is shown.
 */
class NavigateByContentFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so the sheet reads the same book, toc, spine and annotation
     * data as the reader screen.
     */
    val viewModel: FableReaderViewModel by activityViewModels()

    /**
     * Unsubscribe function returned by the store's subscribe. It stays null until first
     * composition and is reset in onDestroyView.
     */
    private var readerReduxSubscription: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame, combined with the transparent window background set in onCreateView, lets the
        // rounded top corners clipped in ContentScreen show over the reader.
        setStyle(DialogFragment.STYLE_NO_FRAME, co.lanvizo.ui.R.style.Fable_ConfigDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.apply {
            window?.setBackgroundDrawableResource(co.lanvizo.ui.R.color.transparent)
        }
        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the fragment's view lifecycle, not when
            // the ComposeView detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // None of these lists are remembered, so they are rebuilt from the view model
                // whenever this content recomposes, for example after a night-mode or tab change.
                // If both toc and spine are null, composition throws. Any entry with a null title
                // or href fails on the !! operator.
                val toc = (viewModel.toc ?: viewModel.spine ?: throw IllegalStateException("toc and spine were null"))
                    .map { ContentItem(title = it.title!!, location = it.href!!, notInPreview = it.notInPreview) }

                // Highlights and notes keep their id and style alongside the text and CFI
                // location. The preview passes style as a hex colour string such as "#aaff99".
                val personalHighlights =
                    viewModel.getPersonalHighlights().map { ContentItem(id = it.id, title = it.content!!, location = it.cfi!!, notInPreview = false, style = it.style) }

                val notes =
                    viewModel.getNotes().map { ContentItem(id = it.id, title = it.content!!, location = it.cfi!!, notInPreview = false, style = it.style) }

                // Seeded from the store's current value. Later updates arrive only through the
                // subscription below.
                val isNightModeState = remember { mutableStateOf(FableReaderRedux.bookState.bookSettings.isNightMode) }

                val contentShownState = remember { mutableStateOf(FableReaderRedux.bookState.contentShown) }

                // Wrapped in remember so the opened-event for the initial tab fires once per
                // composition, not on every recomposition. Later tab changes fire it from the
                // subscription.
                remember { FableReaderRedux.bookState.contentShown.dispatchOpenedAnalytics() }

                with(FableReaderRedux.readerReduxStore) {
                    // Subscribed once, on first composition; onDestroyView unsubscribes.
                    readerReduxSubscription = remember {
                        // The lambda runs on every store update, not only on the two values it
                        // checks. It copies each value into state only when it differs.
                        subscribe {
                            if (FableReaderRedux.bookState.bookSettings.isNightMode != isNightModeState.value) {
                                isNightModeState.value = FableReaderRedux.bookState.bookSettings.isNightMode
                            }

                            // The inequality guard makes the analytics event fire only on a real
                            // tab change. For example, switching from Contents to Highlights
                            // dispatches openedHighlights once, and repeated updates while
                            // Highlights stays shown dispatch nothing.
                            if (FableReaderRedux.bookState.contentShown != contentShownState.value) {
                                val newContentType = FableReaderRedux.bookState.contentShown
                                newContentType.dispatchOpenedAnalytics()
                                contentShownState.value = newContentType
                            }
                        }
                    }
                }

                ContentScreen(
                    contents = toc,
                    highlights = personalHighlights,
                    notes = notes,
                    contentShown = contentShownState.value,
                    book = viewModel.book,
                    isNightMode = isNightModeState.value,
                    dismiss = { dialog?.dismiss() },
                    readerDispatch = {
                        if (it is FableReaderAction) {
                            // Anything passed to readerDispatch that is not a FableReaderAction is
                            // silently dropped.
                            FableReaderRedux.dispatch(it)
                        }
                    },
                )
            }
        }
    }

    /**
     * Removes the store listener before the view goes away, so later store updates no longer write
     * into disposed Compose state.
     */
    override fun onDestroyView() {
        with(readerReduxSubscription) {
            try {
                // If unsubscribing throws IllegalStateException, the exception is swallowed. The
                // null assignment is then skipped and the field keeps the old function.
                this?.invoke()
                readerReduxSubscription = null
            } catch (e: IllegalStateException) {
                // ignore
            }
        }

        super.onDestroyView()
    }

    override fun onResume() {
        // Held false while the sheet is resumed and set back to true in onPause. The flag lives in
        // the shared view model, so the reader screen sees it.
        viewModel.setReadyToNavigateUp(false)
        super.onResume()
    }

    override fun onPause() {
        viewModel.setReadyToNavigateUp(true)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        // Configured on show, because the BottomSheetDialog's sheet container exists only then.
        // The cast and the !! both assume the dialog created by BottomSheetDialogFragment.
        dialog?.setOnShowListener { di ->

            // Get the Bottom sheet view.
            val bottomSheet =
                (di as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!

            // Use BottomSheetBehaviour to set height properties and add bottom sheet behavior
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            // With a peek height of zero, a collapsed sheet shows nothing. Collapsing therefore
            // dismisses the dialog below, so it does not linger invisible.
            behavior.peekHeight = 0
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        (di as BottomSheetDialog).dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })

            // Dragging stays enabled, so pulling the sheet down collapses it and, through the
            // callback above, closes the dialog.
            behavior.isDraggable = true

            // setup full height
            setupFullHeight(bottomSheet)
        }

        // A tap on the dimmed area outside the sheet cancels the dialog as well.
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * The sheet's container is given MATCH_PARENT height, so when expanded it fills its parent
     * instead of wrapping the Compose content.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = windowHeight
        bottomSheet.layoutParams = layoutParams
    }
}

/**
 * Design-time preview of the Notes tab in night mode, with two sample notes and a no-op
 * readerDispatch.
 */
@Preview
@Composable
fun ContentScreenPreview() {
    val contents = listOf(
        ContentItem("Titlepage", "blah", false),
        ContentItem("Imprint", "blah2", false),
        ContentItem("I", "blah3", false),
        ContentItem("II", "blah4", false),
    )
    val highlights = listOf(
        ContentItem("Something", "someCfi", false, style = "#efefef"),
    )
    val notes = listOf(
        ContentItem("Something", "someCfi", false, style = "#aaff99"),
        ContentItem("Something 2", "someCfi", false, style = "#aaff99"),
    )

    val book = Book(id = "someId", isbn = "isbn")
    ContentScreen(contents, highlights, notes, ContentType.Notes, book, true) { }

}

/**
 * Stateless list screen. Everything it shows is passed in, and tab changes come back only as a new
 * contentShown value from the caller.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun ContentScreen(
    contents: List<ContentItem>,
    highlights: List<ContentItem>,
    notes: List<ContentItem>,
    contentShown: ContentType,
    book: Book,
    isNightMode: Boolean = true,
    dismiss: () -> Unit = {},
    readerDispatch: (Any) -> Unit,
) {
    // The scroll position is remembered across recompositions, so it survives a night-mode change.
    // The same state is kept when the tab switches.
    val contentLazyListState = rememberLazyListState()

    // The clip runs before the shadow and background, so both are confined to the rounded top
    // corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
            .shadow(8.dp)
            .background(getToolbarBackgroundColor(isNightMode)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Surface(
            Modifier.nestedScroll(rememberViewInteropNestedScrollConnection())
        ) {
            LazyColumn(
                modifier = Modifier
                    .background(getToolbarBackgroundColor(isNightMode))
                    .padding(bottom = 16.dp),
                state = contentLazyListState,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item {
                    // The header is always the list's first item. It receives the outer
                    // ColumnScope so it can use that scope's modifiers.
                    ContentScreenHeader(this@Column, contentShown, isNightMode)
                }

                // Only the list matching contentShown is emitted. An empty list yields the header
                // alone.
                when (contentShown) {
                    ContentType.Contents -> {
                        items(contents.size) { contentsIndex ->
                            ContentsItem(
                                contents,
                                contentsIndex,
                                dismiss,
                                book,
                                isNightMode
                            )
                        }
                    }

                    ContentType.Highlights -> {
                        // Highlight rows also receive readerDispatch and the full contents list.
                        // Note rows receive contents but no dispatcher.
                        items(highlights.size) { highlightIndex ->
                            HighlightsItem(
                                highlights,
                                highlightIndex,
                                isNightMode,
                                readerDispatch,
                                dismiss,
                                contents
                            )
                        }
                    }

                    ContentType.Notes -> {
                        items(notes.size) { noteIndex ->
                            NotesItem(
                                notes,
                                noteIndex,
                                isNightMode,
                                dismiss,
                                contents
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one highlight or note row. When isSwipeable is true, the row is wrapped in a reveal-swipe
 * that exposes a share action.
 */
@Composable
fun AnnotationRow(
    title: String,
    isNightMode: Boolean,
    id: String,
    cfi: String,
    color: Color,
    share: (QuoteParent) -> Unit,
    isSwipeable: Boolean = false,
    dismiss: () -> Unit
) {

    if (isSwipeable) {
        // Only an end-to-start swipe is allowed, and it reveals at most grid3 of width. Every
        // background and content colour equals the toolbar background, so the revealed area blends
        // with the sheet.
        RevealSwipe(
            modifier = Modifier.padding(end = FableDimens.grid2),
            directions = setOf(
                RevealDirection.EndToStart,
            ),
            maxRevealDp = FableDimens.grid3,
            backgroundCardStartColor = getToolbarBackgroundColor(isNightMode),
            backgroundCardEndColor = getToolbarBackgroundColor(isNightMode),
            contentColor = getToolbarBackgroundColor(isNightMode),
            backgroundCardContentColor = getToolbarBackgroundColor(isNightMode),
            backgroundStartActionLabel = "",
            backgroundEndActionLabel = stringResource(id = co.lanvizo.ui.R.string.share),
            onBackgroundEndClick = {
                val parent = QuoteParent(
                    id = id,
                    type = AnnotationType.HIGHLIGHT,
                )
                Timber.d("end click: $id parnet: $parent")
                share(parent)
                true
            },
            hiddenContentEnd = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_small_arrowright),
                    contentDescription = null,
                )
            },
        ) {
            // Tapping the row body still navigates and dismisses. Sharing happens only through the
            // revealed end action.
            AnnotationRowContent(
                color = color,
                cfi = cfi,
                dismiss = dismiss,
                isNightMode = isNightMode,
                text = title,
            )
        }
    } else {
        // The non-swipeable path draws the same row content without the reveal wrapper.
        AnnotationRowContent(color = color, cfi = cfi, dismiss = dismiss, isNightMode = isNightMode, text = title)
    }
}

/**
 * Row with a coloured bar on the start edge and tappable text filling the remaining width.
 */
@Composable
private fun AnnotationRowContent(
    color: Color,
    cfi: String,
    dismiss: () -> Unit,
    isNightMode: Boolean,
    text: String,
    modifier: Modifier = Modifier,
) {
    // The requiredHeight fixes each row at grid8 regardless of text length. The bar's
    // fillMaxHeight stretches to that height minus its grid1 vertical padding.
    Row(
        modifier = modifier
            .fillMaxSize()
            .height(IntrinsicSize.Min)
            .requiredHeight(FableDimens.grid8)
            .padding(horizontal = FableDimens.grid2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .width(FableDimens.gridHalf)
                .padding(vertical = FableDimens.grid1)
                .fillMaxHeight()
                .background(color = color)
        )

        // Only this text box is clickable. Tapping the colour bar or the row padding does nothing.
        Box(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .clickable {
                    // Navigation is dispatched before dismiss, so the reader receives the CFI even
                    // though the sheet closes right after.
                    FableReaderRedux.dispatch(FableReaderAction.NavigateToCfi(cfi))
                    dismiss.invoke()
                }
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(vertical = 8.dp),
                style = FableTextStyles.Body.l.copy(
                    color = getHighlightTextColor(isNightMode)
                )
            )
        }
    }
}

/**
 * Segmented tab bar with three buttons in the fixed order Contents, Highlights, Notes. The card
 * colour comes from cardBackground.
 */
@Composable
fun ContentSwitch(contentShown: ContentType, isNightMode: Boolean, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(9.dp)
    val elevation = CardDefaults.cardElevation(0.dp)
    val colors = CardDefaults.cardColors(isNightMode.cardBackground)
    Card(modifier, shape = shape, colors = colors, elevation = elevation) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each default onClick dispatches a Show action to the store. The fragment's
            // subscription turns that into a new contentShown value, which highlights the tapped
            // button.
            ContentsContentButton(contentShown, isNightMode)
            HighlightsContentButton(contentShown, isNightMode)
            NotesContentButton(contentShown, isNightMode)
        }
    }
}

/**
 * The default onClick is overridable, so callers can replace the store dispatch.
 */
@Composable
fun HighlightsContentButton(
    contentShown: ContentType,
    isNightMode: Boolean,
    onClick: () -> Unit = { FableReaderRedux.dispatch(FableReaderAction.ShowHighlights) }
) {
    ContentButton(
        ContentType.Highlights,
        contentShown,
        stringResource(id = R.string.highlights),
        isNightMode,
        onClick
    )
}

@Composable
fun NotesContentButton(
    contentShown: ContentType,
    isNightMode: Boolean,
    onClick: () -> Unit = { FableReaderRedux.dispatch(FableReaderAction.ShowNotesList) }
) {
    ContentButton(
        ContentType.Notes,
        contentShown,
        stringResource(id = R.string.my_notes),
        isNightMode, onClick
    )
}

@Composable
fun ContentsContentButton(
    contentShown: ContentType,
    isNightMode: Boolean,
    onClick: () -> Unit = { FableReaderRedux.dispatch(FableReaderAction.ShowContents) }
) {
    ContentButton(
        ContentType.Contents,
        contentShown,
        stringResource(id = R.string.contents),
        isNightMode,
        onClick
    )
}

/**
 * Shared tab button. The selected tab differs only in its container colour and text style, both
 * derived from comparing contentType with contentShown.
 */
@Composable
fun ContentButton(
    contentType: ContentType,
    contentShown: ContentType,
    title: String,
    isNightMode: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(8.dp)
    val elevation = ButtonDefaults.buttonElevation(0.dp)
    // The content colour is fixed, but each Text style below sets its own colour in night mode.
    val colors = ButtonDefaults.buttonColors(
        containerColor = contentType.backgroundColor(contentShown),
        contentColor = FableColors.Legacy.blackSwan,
    )
    Button(
        onClick = onClick,
        modifier = Modifier.padding(4.dp),
        shape = shape,
        colors = colors,
        elevation = elevation,
    ) {
        Text(
            text = title,
            style = contentType.style(contentShown, isNightMode)
        )
    }
}

/**
 * True, meaning night mode, selects greyDark. False selects mediumLight.
 */
val Boolean.cardBackground
    get() = if (this) FableColors.Legacy.greyDark else FableColors.Legacy.mediumLight

/**
 * Only the selected tab gets a white fill. Other tabs are transparent and show the card colour
 * beneath.
 */
fun ContentType.backgroundColor(selectedContentType: ContentType) =
    if (this == selectedContentType) {
        Color.White
    } else {
        Color.Transparent
    }

/**
 * In night mode the selected tab uses black text on its white fill, and unselected tabs use white
 * text on the dark card. In day mode both styles keep their default colour.
 */
fun ContentType.style(
    selectedContentType: ContentType,
    isNightMode: Boolean
) =
    if (this == selectedContentType) {
        if (isNightMode) FableTextStyles.ButtonsLinks.m.copy(color = Color.Black) else FableTextStyles.ButtonsLinks.m
    } else {
        if (isNightMode) FableTextStyles.Body.m.copy(color = Color.White) else FableTextStyles.Body.m
    }


/**
 * Sends the analytics event for the tab that was just opened. Notes only logs a debug line, so
 * opening Notes records no analytics event.
 */
fun ContentType.dispatchOpenedAnalytics() {
    when (this) {
        is ContentType.Contents -> ReaderAnalyticsHelper.singleton.openedToc()
        is ContentType.Highlights -> ReaderAnalyticsHelper.singleton.openedHighlights()
        is ContentType.Notes -> Timber.d("Not sure the analytics event")
    }
}
