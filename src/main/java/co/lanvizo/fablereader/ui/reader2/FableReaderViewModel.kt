/*
 * Drives one reader session for a single book. It reads the screen arguments and loads the book
 * row, owned-book record and club context from the local database. It then opens the EPUB
 * container, emits a LoadWebView state and builds the init message the web reader needs. Two redux
 * stores are involved: the reader store (FableReaderRedux) holds per-book reader state, and the
 * app store (Common) holds highlights, clubs and users; the view model subscribes to both and
 * forwards their changes to a ReaderStateProcessor, a HUD state flow and a book settings flow. The
 * expected call order is processArguments, initialize, subscribeToStore, and only then
 * onWebViewReady, because several lateinit fields are filled along the way. Top-level helpers map
 * style names to colors, decide when to offer a reading-progress sync prompt and convert
 * data-layer positions into reader types.
 */
package co.lanvizo.fablereader.ui.reader2

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.common.Common
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseAnnotationRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseClubRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.ReaderHighlight
import co.lanvizo.core.SyncType
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.getClubByClubId
import co.lanvizo.core.getCurrentUser
import co.lanvizo.core.getReaderHighlightById
import co.lanvizo.core.toHighlight
import co.lanvizo.core.toUnsyncedReaderHighlight
import co.lanvizo.core.toReactionKey
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.reader.CancelHandle
import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.BookInfo
import co.lanvizo.core.reader.data.BookMetadata
import co.lanvizo.core.reader.data.BookProgressSyncData
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.data.Preview
import co.lanvizo.core.reader.data.ReaderBookState
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.data.ReaderUser
import co.lanvizo.core.reader.data.TocItem
import co.lanvizo.core.reader.data.UpdatedAnnotationProperties
import co.lanvizo.core.reader.data.config
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.AnnotationType
import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.FableDataStore
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.toSqlOwnedBook
import co.lanvizo.data.toTocItem
import co.lanvizo.data.annotations.ReactionKey
import co.lanvizo.data.annotations.ReactionResponse
import co.lanvizo.fablereader.R
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.FableReaderHudEvent
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.FableReaderHudState
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getHighlightTextColor
import co.lanvizo.fablereader.util.AnnotationUtils
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableLegacyReaderAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import co.lanvizo.redux.ReaderAnalyticsHelper
import co.lanvizo.sqldelight.OwnedBook
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isNotNullOrEmpty
import co.lanvizo.utils.toEpochMillis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.time.TimeSource
import okio.ByteString.Companion.toByteString
import org.readium.r2.shared.Link
import org.readium.r2.streamer.parser.PubBox
import timber.log.Timber
import java.util.UUID
import androidx.compose.ui.graphics.Color
import co.lanvizo.core.UnsyncedReaderHighlight
import co.lanvizo.core.reader.data.BookPosition
import co.lanvizo.core.reader.data.FableDevice
import co.lanvizo.core.reader.data.Theme
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getTextColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.ui.FableColors
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

/**
 * Every collaborator is a constructor parameter with an app-wide default. readerDispatch sends
 * actions to the reader store and dispatch sends them to the app store, and the two are used for
 * different action types throughout.
 */
class FableReaderViewModel(
    private val appStateRepository: AppStateRepository = AppStateRepository(),
    private val databaseBookRepository: DatabaseBookRepository = FableGraph.database.bookRepository,
    private val databaseOwnedBookRepository: DatabaseOwnedBookRepository = FableGraph.database.ownedBookRepository,
    private val databaseAnnotationRepository: DatabaseAnnotationRepository = FableGraph.database.annotationRepository,
    private val databaseClubRepository: DatabaseClubRepository = FableGraph.database.clubRepository,
    private val fableDataStore: FableDataStore = Common.fableDataStore,
    internal val fableRepository: FableRepository = Common.fableRepository,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider(),
    private val readerDispatch: (FableReaderAction) -> Unit = { FableReaderRedux.dispatch(it) },
    private val dispatch: (Any) -> Unit = Common::dispatch,
) : ViewModel() {
    // Set in processArguments. Most methods read it and fail with an uninitialized-property error
    // if called before that; getBookTitle is the exception, because it checks isInitialized first.
    lateinit var book: Book
        private set
    // Owned-book record from the database, or, when none is stored, a placeholder built from the
    // book with Unknown status. startBookUpgradeJob compares its saved version against the
    // incoming flow.
    private lateinit var storedOwnedBook: OwnedBook
    private lateinit var deviceId: String
    private var origin: AnalyticsOrigin? = null

    // Set when the reader opens on a single club highlight. It then becomes the initial location,
    // limits the init annotations to highlights at this cfi and turns on the HUD's mini reader
    // flag.
    var miniReaderCfi: String? = null
    // Second choice for the initial location in initializationMessage, used only when
    // miniReaderCfi is null.
    var discussionReadCfi: String? = null
        private set

    private var clubId: String? = null
    var previousClubData: ClubData? = null

    private var chapters: List<Chapter>? = null
    private var clubBookId: String? = null

    // Opened EPUB container. It is reused across initialize calls while the book id, club ids and
    // license hash match the previous* fields below.
    private lateinit var pubBox: PubBox
    // Together with previousClubData and previousLicenseMd5, these form the key of the last
    // container built; initBookAndPubBox writes them only after getPubBox returns.
    var previousBookId: String? = null
    var previousLicenseMd5: String? = null
    // Kept for initBookAndPubBox, which hashes it for the container cache key and passes it to
    // getPubBox.
    private lateinit var license: String
    var spine: List<Link>? = null
    var toc: List<Link>? = null
    // Latch for checkBookProgressSync. Once the sync dialog has been requested it stays true, so
    // the prompt is offered at most once per view model.
    private var checkedBookProgress = false
    // Passed into getPubBox; resetProcessing and cancelProcessing flip its isAlive flag.
    private val cancelHandle: CancelHandle = CancelHandle()

    private var bookUpdateJob: Job? = null
    // Gate for the safe* dispatch methods; while it is false, those actions are dropped without
    // notice.
    private var readyToNavigate = true
    private lateinit var readerStateProcessor: ReaderStateProcessor
    // Unsubscribe functions returned by the two stores' subscribe calls; null while not
    // subscribed.
    private var fableReduxStoreSubscription: (() -> Unit)? = null
    private var readerReduxStoreSubscription: (() -> Unit)? = null
    // Created in setupStore from the reader store's settings and kept in step by the reader store
    // subscription. It must exist before subscribeToStore or updateReaderHudState run.
    lateinit var bookSettingsFlow: MutableStateFlow<BookSettings>
        private set

    // Flipped by bookIsReady; the collectors started in waitForBook run the post-load dispatches
    // each time it becomes true.
    private val isBookReady = MutableStateFlow(false)

    private var roomId: String? = null

    // Screen state for the view; it starts at Initial and moves to LoadWebView once the EPUB
    // container is open.
    private val mutableState = MutableStateFlow<FableReaderState>(FableReaderState.Initial)

    // Cleared after the upgrade dialog is shown once. startBookUpgradeJob sets it again, so each
    // new collection can offer the dialog once.
    internal var showBookUpgradeMessage = true

    // Null until the first reader store update; after that, each update rebuilds it from the
    // current book, club and room values.
    private val _readerHudState = MutableStateFlow<FableReaderHudState?>(null)
    val readerHudState: StateFlow<FableReaderHudState?>
        get() = _readerHudState

    suspend fun emitState(newState: FableReaderState) {
        mutableState.emit(newState)
    }

    val state: StateFlow<FableReaderState>
        get() = mutableState

    // Suspends the caller for as long as the flow is collected, because coroutineScope waits for
    // its launched child. stopBookUpgradeJob cancels that child, which lets this call return.
    suspend fun startBookUpgradeJob(storedOwnedBookFlow: Flow<OwnedBook?>) =
        coroutineScope {
            showBookUpgradeMessage = true
            bookUpdateJob = launch {
                storedOwnedBookFlow.collect { ownedBook ->
                    // offer the upgrade once when the stored book's version changes
                    if (showBookUpgradeMessage && ownedBook != null &&
                        ownedBook.saved_version != storedOwnedBook.saved_version
                    ) {
                        showBookUpgradeMessage = false
                        showBookUpgradeDialog()
                    }
                }
            }
        }

    fun stopBookUpgradeJob() {
        bookUpdateJob?.cancel()
        bookUpdateJob = null
    }

    // Resolves the quote parent by matching quoteAnnotationType against AnnotationType values; an
    // unmatched or null type gives no parent.
    fun getShowShareQuoteDialogAction(
        quoteAnnotationType: String?,
        quoteParentId: String?,
        quoteKey: String? = null
    ): FableAction.UI.ShowShareQuoteDialog {
        val quoteParentType = AnnotationType.entries.find { type ->
            type.value == quoteAnnotationType
        }
        var quoteParent: QuoteParent? = quoteParentType?.let { type ->
            QuoteParent(
                id = quoteParentId,
                type = type
            )
        }
        var quoteValue: String? = quoteKey
        // With no key supplied and a highlight selected in the reader, the selected highlight
        // replaces any parent passed in and its stored style becomes the key. If that highlight is
        // missing from app state, the key stays null.
        if (quoteKey == null) {
            val maybeHighlight = FableReaderRedux.bookState.selectedAnnotation
            if (maybeHighlight is Highlight) {
                val unsyncedReaderHighlight = appStateRepository.getReaderHighlightById(maybeHighlight.id)

                quoteParent = QuoteParent(
                    id = maybeHighlight.id,
                    type = AnnotationType.HIGHLIGHT
                )
                quoteValue = unsyncedReaderHighlight?.style
            }
        }

        // Text falls back from the live selection, to the stored content of the parent highlight
        // looked up by id, to a fixed placeholder. For example, a selected highlight with no
        // current text selection shares its saved content.
        val selectionText = FableReaderRedux.bookState.textSelection?.selectedText
        val quotedText = selectionText
            ?: quoteParent?.id?.let {
                appStateRepository.getReaderHighlightById(it)?.content
            }
            ?: "No text selected"

        return FableAction.UI.ShowShareQuoteDialog(
            bookId = book.id,
            quoteText = quotedText,
            quoteHeading = null,
            quoteKey = quoteValue,
            quoteParent = quoteParent
        )
    }

    // Each label and value sits on its own line. Every "\n" entry, joined with newlines, leaves
    // two empty lines between groups, and a null club book id is printed as "null".
    fun selectionInfoMessage(textSelection: ReaderMessage.TextSelection) = listOf(
        "Text selection:", textSelection.selectedText,
        "\n",
        "Cfi:", textSelection.cfi,
        "\n",
        "Book id:", book.id,
        "\n",
        "Club book id:", clubBookId,
        "\n",
        "ISBN:", book.isbn,
    ).joinToString("\n")

    fun selectionInfoCsv(textSelection: ReaderMessage.TextSelection) =
        textSelection.toSelectionInfoCsv(
            bookId = book.id,
            bookIsbn = book.isbn
        )

    // Null until processArguments has stored the chapters passed in the arguments.
    fun getBookChapters(): List<TocItem>? =
        chapters?.map { chapter -> chapter.toTocItem }

    fun getAssociatedClubsForBookId(bookId: String): List<Club> =
        appStateRepository.getClubsForBookId(bookId)

    // Requires a club id, a club book id and an active text selection; if any of them is null, the
    // !! throws before anything is dispatched.
    fun dispatchDiscussAction() {
        readerDispatch(
            FableReaderAction.DiscussHighlight(
                clubId = clubId!!,
                bookId = book.id,
                clubBookId = clubBookId!!,
                textSelection = FableReaderRedux.bookState.textSelection!!,
            )
        )
    }

    fun dispatchCreateNote(noteText: String) {
        readerDispatch(FableReaderAction.CreateNote(noteText))
    }

    // Looks up the selected annotation in app state and queues it as an Update record carrying the
    // new note. With nothing selected, or no matching highlight, the !! throws; styleHighlight, by
    // contrast, catches that case.
    fun dispatchUpdateNote(noteText: String) {
        dispatch(FableLegacyReaderAction.Highlights.SyncHighlight(
            bookId = book.id,
            unsyncedReaderHighlight = getReaderHighlightById(
                state = Common.state,
                id = FableReaderRedux.bookState.selectedAnnotation?.id!!
            )?.toUnsyncedReaderHighlight(SyncType.Update)?.copy(
                note = noteText
            )!!
        ))
    }

    fun getSelectedText() =
        FableReaderRedux.bookState.textSelection?.selectedText ?: ""

    // Must be set before the first reader store update, since checkBookProgressSync compares saved
    // positions against this device id.
    fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    // Replays every queued highlight record to the server in turn, according to its sync type.
    // Other sync types are skipped, and the responses are not inspected here.
    suspend fun processUnsyncedHighlights() {
        for ((_, highlight) in Common.state.reader.highlights.unsynced) {
            when (highlight.syncType) {
                SyncType.Create -> fableRepository.createHighlight(highlight, book.id)
                SyncType.Update -> fableRepository.updateHighlight(highlight, book.id)
                SyncType.Delete -> fableRepository.deleteHighlight(highlight, book.id)
                else -> {}
            }
        }
    }

    // Club highlight, discussion prompt and annotation fetches run only when a club book id is
    // known. The chapter fetch always runs and passes the possibly null club book id.
    internal fun refreshData() {
        clubBookId?.let {
            dispatch(FableAction.Highlights.Get)
            dispatch(FableAction.ClubAction.GetGroupedHighlights(clubBookId = it))
            dispatch(FableAction.ClubAction.GetClubBookDiscussionPrompts(clubBookId = it))
            dispatch(
                FableAction.ClubAction.GetAnnotations(
                    bookId = book.id,
                    clubBookId = it
                )
            )
        }
        dispatch(FableAction.BookAction.GetChapters(bookId = book.id, clubBookId = clubBookId))
    }

    // Must run before initialize: it fills book, license, club ids, chapters and storedOwnedBook,
    // and blocks the calling thread with runBlocking for each database read.
    fun processArguments(arguments: Bundle) {
        val mark = TimeSource.Monotonic.markNow()
        // A missing license makes the cast to String throw; a missing book id throws the explicit
        // IllegalStateException.
        val license = arguments.getString("license") as String
        val bookId = arguments.getString("book_id")
            ?: throw IllegalStateException("Arguments must include book id")

        runBlocking { book = databaseBookRepository.getBookAsFableBook(bookId)!! }
        // setupStore initializes the reader store for this book and creates bookSettingsFlow
        // before the club id fallback below reads that store.
        runBlocking { setupStore(bookId) }

        // Without a club_id argument, the club id already held by the reader store is used.
        val clubId = arguments.getString("club_id") ?: FableReaderRedux.bookState.clubId
        val clubBookId = arguments.getString("club_book_id")
        // AddClubBookId is dispatched only when a club book id is passed and differs from the one
        // in the reader store, so reopening the same club book sends nothing.
        if (clubBookId != null) {
            if (clubBookId != FableReaderRedux.bookState.clubBookId) {
                FableReaderRedux.dispatch(FableReaderAction.AddClubBookId(clubId, clubBookId))
            }
        }

        val origin = arguments.getSerializable("origin") as AnalyticsOrigin?

        val miniReaderCfi = arguments.getString("mini_reader_cfi")
        val discussionReadCfi = arguments.getString("discussion_read_cfi")

        // Chapters are required; a missing array throws, and each element is cast to Chapter.
        val chapters = arguments
            .getParcelableArray("book_chapters")
            ?.map { it as Chapter }
            ?: throw IllegalStateException("Must provide chapters")

        this.miniReaderCfi = miniReaderCfi
        this.discussionReadCfi = discussionReadCfi
        this.license = license
        this.clubBookId = clubBookId
        this.clubId = clubId
        // The club title is read from the database only when a club id is known; otherwise it
        // stays null.
        this.clubTitle = clubId?.let {
            runBlocking {
                databaseClubRepository.getClubAsFableClub(it)?.title
            }
        }
        this.book = runBlocking { databaseBookRepository.getBookAsFableBook(bookId)!! }
        // When no record is stored, this falls back to an owned-book placeholder with Unknown
        // status, which initialize then does not report as a preview.
        this.storedOwnedBook = runBlocking { databaseOwnedBookRepository.getStoredOwnedBook(bookId) }
            ?: book.toSqlOwnedBook(co.lanvizo.data.OwnedBook.Status.Unknown)
        this.origin = origin
        this.chapters = chapters

        val duration = mark.elapsedNow()
        if (featureManager.isEnabled(FeatureFlag.LOG_READER_PERFORMANCE)) {
            Timber.d("Reader performance: processing arguments. ${duration.toSeconds()} seconds")
        }
    }

    // Opens the EPUB, or reuses the cached container, and then sets up analytics. Preview mode is
    // reported when the stored status equals the Sample status value.
    suspend fun initialize() {
        val mark = TimeSource.Monotonic.markNow()
        setupBook(bookId = book.id, license = license)
        ReaderAnalyticsHelper.singleton.setup(
            bookId = book.id,
            clubData = ClubData.create(clubId, clubBookId),
            isPreview = storedOwnedBook.status == co.lanvizo.data.OwnedBook.Status.Sample.value
        )
        val duration = mark.elapsedNow()
        if (featureManager.isEnabled(FeatureFlag.LOG_READER_PERFORMANCE)) {
            Timber.d("Reader performance: initialize. ${duration.toSeconds()} seconds")
        }
    }

    fun opened() {
        ReaderAnalyticsHelper.singleton.opened(
            bookSettings = FableReaderRedux.bookState.bookSettings,
            associatedClubIds = getAssociatedClubsForBookId(book.id).map { it.id },
            origin = origin
        )
    }

    // readerStateProcessor is built here, so onWebViewReady must not be called before this. The
    // two subscribe calls return unsubscribe functions, which are kept for unsubscribeToStore.
    fun subscribeToStore(updateToolbar: (ReaderBookState) -> Unit) {
        readerStateProcessor = ReaderStateProcessor(
            initialBookState = FableReaderRedux.bookState,
            readerStore = FableReaderRedux.readerReduxStore,
            initialBookChapters = getBookChapters(),
            getBookChapters = BookChaptersReference(this),
            updateToolbar = updateToolbar,
        )

        fableReduxStoreSubscription = Common.fableReduxStore.subscribe {
            readerStateProcessor.appStateUpdated()
        }
        readerReduxStoreSubscription = FableReaderRedux.readerReduxStore.subscribe {
            // Runs on every reader store update: the progress check stops itself after it fires,
            // then the HUD is rebuilt and the processor notified.
            checkBookProgressSync()
            updateReaderHudState()
            readerStateProcessor.readerStateUpdated()

            // Book settings are mirrored into the flow only when they differ from the last value
            // pushed.
            if (bookSettingsFlow.value != FableReaderRedux.bookState.bookSettings) {
                bookSettingsFlow.value = FableReaderRedux.bookState.bookSettings
            }
        }
    }

    // Rebuilt from scratch on each call. hasClubsAssociatedWithBook queries app state every time,
    // and showMiniReader is true whenever a mini reader cfi is set.
    fun updateReaderHudState() {
        _readerHudState.value = FableReaderHudState(
            bookTitle = getBookTitle(),
            bookId = book.id,
            clubId = clubId,
            clubBookId = clubBookId,
            clubTitle = clubTitle,
            bookSettings = bookSettingsFlow.value,
            roomId = roomId,
            showMiniReader = miniReaderCfi != null,
            hasClubsAssociatedWithBook = appStateRepository.getClubsForBookId(book.id).isNotEmpty()
        )
    }

    // Calls each stored unsubscribe function and clears it, swallowing any exception. If the
    // reader one throws, its field stays set and stopStoreSubscription below tries it a second
    // time.
    fun unsubscribeToStore() {
        try {
            fableReduxStoreSubscription?.invoke()
            fableReduxStoreSubscription = null
        } catch (e: Exception) {
        }

        try {
            readerReduxStoreSubscription?.invoke()
            readerReduxStoreSubscription = null
        } catch (e: Exception) {
        }

        stopStoreSubscription()
    }

    // Must run before subscribeToStore or updateReaderHudState, both of which read
    // bookSettingsFlow.
    suspend fun setupStore(bookId: String) {
        bookId.initializeReaderRedux()
        bookSettingsFlow = MutableStateFlow(FableReaderRedux.bookState.bookSettings)
        // books without associated clubs get an empty club book id
        if (appStateRepository.getClubsForBookId(bookId).isEmpty()) {
            readerDispatch(FableReaderAction.AddClubBookId(null, null))
        }
    }

    // Releases only the reader store subscription, and swallows only IllegalStateException.
    fun stopStoreSubscription() {
        try {
            readerReduxStoreSubscription?.invoke()
            readerReduxStoreSubscription = null
        } catch (e: IllegalStateException) {
        }
    }

    // Passing any note, even an empty one, drops the club book id. The style chosen in
    // toUnsyncedHighlight, however, depends on the note being non-empty; for example, note ""
    // gives no club book id but the yellow style.
    fun createAndDispatchUnsyncedReaderHighlight(highlight: Highlight, note: String?) {
        val synchedClubBookId = if (note != null) null else clubBookId // notes are saved without a club book id
        val unsyncedHighlight = highlight.toUnsyncedHighlight(book.id, synchedClubBookId, note)
        dispatch(FableLegacyReaderAction.Highlights.SyncHighlight(book.id, unsyncedHighlight))
    }

    // Creates a club highlight on the server directly rather than queuing it. The highlight gets a
    // new UUID id, the selection's cfi and text, and an underline color for club mode in the
    // current night setting.
    suspend fun discussHighlight(textSelection: ReaderMessage.TextSelection) {
        val highlightId = UUID.randomUUID().toString()
        val unsyncedReaderHighlight = textSelection.run {
            val underlineColorHex = underlineColorHex(
                isNightMode = FableReaderRedux.bookState.bookSettings.isNightMode,
                isClub = true,
                note = null
            )
            Highlight(
                highlightId,
                cfi,
                selectedText,
                style = "",
                backgroundColor = "",
                underlineColor = underlineColorHex,
            ).toUnsyncedHighlight(book.id, clubBookId, null)
                .toUnsyncedReaderHighlight(SyncType.Create)
        }

        // The network call runs on the IO dispatcher; any exception is logged and becomes a null
        // result, which takes the failure branch below.
        val highlightResult = withContext(Dispatchers.IO) {
            try {
                fableRepository.createHighlight(highlight = unsyncedReaderHighlight.toHighlight(book.id))
            } catch (e: Exception) {
                Timber.e(e, "exception thrown when creating highlight: $unsyncedReaderHighlight")
                return@withContext null
            }
        }

        // On success both stores are told. The app store gets the server highlight, and the reader
        // store gets a reader Highlight rebuilt from the server's id and cfi with the default
        // underline color; both need non-null club ids.
        when (highlightResult) {
            is NetworkResponse.Success -> {
                val highlight = highlightResult.body
                dispatch(
                    FableLegacyReaderAction.Highlights.DiscussHighlightResult(
                        originalUnsyncedHighlight = null,
                        highlight = FableResult.success(highlight),
                        clubId = clubId!!,
                    )
                )
                readerDispatch(
                    FableReaderAction.DiscussHighlightResult(
                        bookId = book.id,
                        clubBookId = clubBookId!!,
                        highlight = Highlight(
                            highlight.id,
                            highlight.cfi!!,
                            highlight.text,
                            style = "",
                            backgroundColor = "",
                            underlineColor = Highlight.underlineColorHex,
                        ),
                    )
                )
            }

            else -> {
                // Any other response, including the null from a caught exception, dispatches the
                // reader result with a null highlight.
                readerDispatch(
                    FableReaderAction.DiscussHighlightResult(
                        bookId = book.id,
                        clubBookId = clubBookId!!,
                        highlight = null
                    )
                )
            }
        }
    }

    // Reloads the owned-book record, opens the EPUB, reports the load time in whole seconds to
    // analytics and, through onBookInitSuccess, emits the LoadWebView state.
    private suspend fun setupBook(bookId: String, license: String) {
        try {
            storedOwnedBook = databaseOwnedBookRepository.getStoredOwnedBook(bookId)
                ?: book.toSqlOwnedBook(co.lanvizo.data.OwnedBook.Status.Unknown)
            this.license = license

            val bookTime = TimeSource.Monotonic.markNow()
            initBookAndPubBox()
            val bookTimeSpent = bookTime.elapsedNow()
            ReaderAnalyticsHelper.singleton.bookLoadTime(bookTimeSpent.inWholeSeconds)

            onBookInitSuccess()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val user = Common.state.users.currentUser
            FableLog.e(
                "Exception with title ${getBookTitle()} ($bookId) for user ${user.id}",
                e,
                "failed-book-io",
                "Failed to create epub container for book ${getBookTitle()}"
            )

            // On any other failure, the local book files are deleted, the book is reported as
            // deleted and navigation goes up on the main thread.
            Common.fableDataStore.dataDataUtil.deleteBook(bookId)
            Common.dispatch(FableAction.BookAction.BookDeleted(bookId))
            withContext(Dispatchers.Main) {
                Common.dispatch(FableNavigation.GoUp)
            }
        }
    }

    // Cache key: the book id, club id, club book id and the MD5 hex of the license's UTF-8 bytes
    // must all equal the values from the last successful build for the work to be skipped.
    private suspend fun initBookAndPubBox() {
        val md5Hex =
            license.encodeToByteArray().toByteString().md5().hex()
        if (
            book.id == previousBookId &&
            clubId == previousClubData?.clubId &&
            clubBookId == previousClubData?.clubBookId &&
            previousLicenseMd5 == md5Hex
        ) {
            if (featureManager.isEnabled(FeatureFlag.LOG_READER_PERFORMANCE)) {
                Timber.d("Reader performance: skipping getPubBox.")
            }
            return
        }

        // Building the container can be cancelled through cancelHandle; image sizes are not
        // computed here.
        val mark = TimeSource.Monotonic.markNow()
        pubBox = Common.fableReaderRepository.getPubBox(
            bookId = book.id,
            license = license,
            epubFilePath = fableDataStore.getBookPath(book.id),
            cancelHandle = cancelHandle,
            calculateImageSizes = false,
            bookTitle = book.title ?: "null book title",
            logPerformance = featureManager.isEnabled(FeatureFlag.LOG_READER_PERFORMANCE)
        )

        // The key is recorded only after getPubBox returns, so a thrown error leaves the previous
        // key in place.
        previousBookId = book.id
        previousClubData = ClubData.create(clubId, clubBookId)
        previousLicenseMd5 = license.encodeToByteArray().toByteString().md5().hex()

        mark.elapsedNow()
    }

    // Caches the publication's reading order and table of contents, emits LoadWebView with the
    // container and chapters, then asks the reader store to fetch book positions.
    private suspend fun onBookInitSuccess() {
        val maybePublication = pubBox.publication

        spine = maybePublication.readingOrder
        toc = maybePublication.tableOfContents

        mutableState.emit(
            FableReaderState.LoadWebView(
                bookId = book.id,
                isbn = book.isbn,
                pubBox = pubBox,
                clubBookId = clubBookId,
                chapters = chapters
            )
        )

        readerDispatch(FableReaderAction.GetBookPositions)
    }

    // Reads pubBox, so it only works once initialization has opened the book.
    fun goToTableOfContents() {
        val pub = pubBox.publication
        dispatch(FableNavigation.GoToBookContentDialog(book, pub))
    }

    // With both club ids known, the ids of the prompts currently visible in the reader are sent
    // and analytics records the tap; otherwise an error is logged and a toast is shown.
    fun discussionPromptClicked() {
        if (clubId != null && clubBookId != null) {
            dispatch(
                FableAction.UI.ReadingClubPageAction.DiscussionPromptClicked(
                    clubId = clubId!!,
                    clubBookId = clubBookId!!,
                    promptIdList = FableReaderRedux.bookState.visiblePrompts.map { it.id }
                )
            )
            ReaderAnalyticsHelper.singleton.promptTapped()
        } else {
            Timber.e("Prompt clicked but club info not available: clubId: $clubId clubBookId: $clubBookId")
            dispatch(
                FableAction.UI.ShowToast(
                    messageRes = R.string.club_info_not_available,
                )
            )
        }
    }

    fun updateCurrentRoomId(roomId: String?) {
        this.roomId = roomId
    }

    fun getCurrentRoomId(): String? {
        val club = clubId?.let { getClubByClubId(state = Common.state, clubId = it) }
        // an empty room id is returned when rooms are disabled for the club
        return if (club != null && club.roomsEnabled.not()) "" else this.roomId
    }

    // Up, contents, font, highlights, notes and club selector events go through the safe
    // dispatchers and are dropped while navigation is blocked. The club discussion event
    // dispatches and records analytics without that check.
    fun handleEvent(event: FableReaderHudEvent) {
        when (event) {
            is FableReaderHudEvent.OnUp -> safeDispatch(FableNavigation.GoUp)
            is FableReaderHudEvent.OnShowTableOfContents -> {
                // The tab-selecting action goes first and ShowTableOfContents second, the same
                // order as the highlights and notes cases below.
                safeReaderDispatch(FableReaderAction.ShowContents)
                safeReaderDispatch(FableReaderAction.ShowTableOfContents)
            }

            is FableReaderHudEvent.OnClubDiscussionClicked -> {
                dispatch(
                    FableNavigation.GoToRoom(
                        clubBookId = event.clubBookId,
                        roomId = event.roomId
                    )
                )
                ReaderAnalyticsHelper.singleton.openedDiscussion()
            }

            is FableReaderHudEvent.OnShowFontDisplay -> {
                safeReaderDispatch(FableReaderAction.ShowConfigSheet)
            }

            is FableReaderHudEvent.OnShowHighlights -> {
                // Show contents (the ReaderTabs, and ReaderTabs Header) and pick the highlights tab
                safeReaderDispatch(FableReaderAction.ShowHighlights)
                safeReaderDispatch(FableReaderAction.ShowTableOfContents)
            }

            is FableReaderHudEvent.OnShowNotes -> {
                // Show contents (the ReaderTabs, and ReaderTabs Header) and pick the notes tab
                safeReaderDispatch(FableReaderAction.ShowNotesList)
                safeReaderDispatch(FableReaderAction.ShowTableOfContents)
            }

            is FableReaderHudEvent.OnShowTabs -> {
                // nothing to do
            }

            is FableReaderHudEvent.OnGoToClubSelector -> {
                safeDispatch(FableNavigation.GoToBookDownload(bookId = event.bookId, origin = AnalyticsOrigin.Reader))
            }
        }
    }

    fun safeDispatchUp() =
        safeDispatch(FableNavigation.GoUp)

    fun safeDispatchTableOfContents() =
        safeReaderDispatch(FableReaderAction.ShowTableOfContents)

    // Dropped when navigation is blocked or when the reader store holds no book id.
    fun safeReaderDispatch(action: FableReaderAction) {
        if (readyToNavigate && FableReaderRedux.bookId != null) {
            readerDispatch(action)
        }
    }

    fun safeDispatch(action: FableAction) {
        if (readyToNavigate) {
            dispatch(action)
        }
    }

    fun setReadyToNavigateUp(ready: Boolean) {
        readyToNavigate = ready
    }

    // Fetches positions on viewModelScope using the injected IO dispatcher, converts each to the
    // reader type and reports success or failure to the reader store. A null response is treated
    // like an error.
    fun getBookPositions(userId: String, bookId: String) {
        viewModelScope.launch {
            val result = withContext(dispatchers.io()) {
                fableRepository
                    .getBookPositions(userId = userId, bookId = bookId)
            }
            when (result) {
                is NetworkResponse.Success -> {
                    val bookPositions = result.body.map { oldBookPosition ->
                        oldBookPosition.toNewBookPosition()
                    }
                    readerDispatch(
                        FableReaderAction.GetBookPositionsResult(
                            bookPositions = Result.success(value = bookPositions)
                        )
                    )
                }

                is NetworkResponse.ApiError,
                is NetworkResponse.NetworkError,
                is NetworkResponse.UnknownError,
                null -> {
                    readerDispatch(
                        FableReaderAction.GetBookPositionsResult(
                            bookPositions = Result.failure(
                                IllegalStateException("failed to get book positions for user: $userId and book: $bookId")
                            )
                        ))
                }
            }
        }
    }

    // Called on every reader store update until it has requested the dialog once.
    private fun checkBookProgressSync() {
        // don't continue to check
        if (checkedBookProgress) {
            return
        }

        val readerState = FableReaderRedux.bookState

        // Find latest cfi and summon dialog
        val getLatestBookProgress = readerState.bookPositions.maxByOrNull {
            // Every position needs updated_at; a null value there throws while the newest one is
            // picked.
            it.updated_at?.toEpochMillis()!!
        }

        getLatestBookProgress?.let { progress ->
            // open the sync prompt when the latest progress calls for it
            if (readerState.shouldShowSyncDialog(deviceId, progress)) {
                // The latch is set before dispatching, so store updates triggered by this dispatch
                // return early from the check.
                checkedBookProgress = true
                readerDispatch(
                    FableReaderAction.ShowBookProgressSyncDialog(
                        candidateSyncTime = progress.updated_at!!,
                        bookProgressSyncData = BookProgressSyncData(
                            book.id,
                            0,
                            0.0f,
                            progress.book_completion!!,
                            progress.current_cfi_v2
                        ),
                        device = progress.device!!)
                )
            }
        }
    }

    // Returns an empty string until book is assigned. Otherwise it returns the title, with "
    // (Sample)" appended when the stored record's saved version equals the Sample status value.
    fun getBookTitle() =
        if (this::book.isInitialized) {
            val previewFlag =
                if (storedOwnedBook.saved_version == co.lanvizo.data.OwnedBook.Status.Sample.value) {
                    " (Sample)"
                } else {
                    ""
                }
            "${book.title}$previewFlag"
        } else {
            ""
        }

    // Personal highlights that have a cfi and no note; getNotes returns the other part of that
    // same list, those with a cfi and a note.
    fun getPersonalHighlights(): List<ReaderHighlight> {
        return Common.fableReaderRepository
            .getPersonalHighlightsForBookId(book.id)
            .filter { it.cfi.isNotNullOrEmpty() && it.note.isNotNullOrEmpty().not() }
    }

    fun getNotes(): List<ReaderHighlight> {
        return Common.fableReaderRepository
            .getPersonalHighlightsForBookId(book.id)
            .filter { it.cfi.isNotNullOrEmpty() && it.note.isNotNullOrEmpty() }
    }

    // Set in processArguments from the club's database record and shown in the HUD.
    private var clubTitle: String? = null

    // Marks the cancel handle alive again before a later getPubBox call; cancelProcessing clears
    // the same flag.
    fun resetProcessing() {
        cancelHandle.isAlive = true
    }

    fun cancelProcessing() {
        cancelHandle.isAlive = false
    }

    fun showBookUpgradeDialog() {
        readerDispatch(FableReaderAction.ShowBookUpgradeDialog)
    }

    // Carries the club context and the mini reader cfi along with the Reader origin.
    fun goToBookDownload() {
        dispatch(FableNavigation.GoToBookDownload(
            bookId = book.id,
            clubData = ClubData.create(
                clubId = clubId,
                clubBookId = clubBookId
            ),
            miniReaderCfi =  miniReaderCfi,
            origin = AnalyticsOrigin.Reader
        ))
    }

    fun getOwnedBooks() {
        dispatch(FableAction.BookAction.GetOwnedBooks)
    }

    fun saveReaderNavigationPosition() {
        FableGraph.app.navigationSaver.saveReaderPosition(
            bookId = book.id,
            clubId = clubId,
            clubBookId = clubBookId
        )
    }

    // Resets the ready flag and starts collectors on viewModelScope. Because the flag is a
    // StateFlow, the block below runs each time it changes to true, not just the first time.
    fun waitForBook() {
        isBookReady.value = false
        viewModelScope.launch {
            isBookReady.collect { ready ->
                if (ready) {

                    // Requests progress, then runs one personal key check for each of the four
                    // white and mini combinations, then replays queued highlights.
                    dispatch(FableAction.BookAction.GetBookProgress(book.id, null, false))
                    dispatch(FableAction.BookAction.CheckSavePersonalKey(book.id, white = false, mini = false))
                    dispatch(FableAction.BookAction.CheckSavePersonalKey(book.id, white = false, mini = true))
                    dispatch(FableAction.BookAction.CheckSavePersonalKey(book.id, white = true, mini = false))
                    dispatch(FableAction.BookAction.CheckSavePersonalKey(book.id, white = true, mini = true))
                    processUnsyncedHighlights()
                }
            }
        }
        viewModelScope.launch { isBookReady.collect(WaitForBookCollector(this@FableReaderViewModel)) }
    }

    // Releases the work waiting in the collectors started by waitForBook.
    fun bookIsReady() {
        isBookReady.value = true
    }

    fun updateLastReadTime() {
        dispatch(FableAction.GlobalAppState.UpdateLastReadTime(book.id))
    }

    // Tells the reader state processor that the web view is ready.
    fun onWebViewReady() {
        readerStateProcessor.ready()
    }

    fun showSmsBookLinkDialog() {
        dispatch(FableNavigation.ShowSmsBookLinkDialog(book, AnalyticsOrigin.Reader))
    }

    // Needs a selected annotation, and an unknown style name makes toColorHex throw before
    // anything is sent.
    fun styleHighlight(color: String) {
        val highlightId: String = FableReaderRedux.bookState.selectedAnnotation?.id!!

        val textColor = getHighlightTextColor(FableReaderRedux.bookState.bookSettings.isNightMode)
        val colorHex = color.toColorHex
        // The text color follows night mode, and the background is the hex for the chosen style,
        // empty for the underline or hidden styles.
        val properties = UpdatedAnnotationProperties(
            id = highlightId,
            textColor = textColor.toHexString(),
            backgroundColor = colorHex,
        )
        val message = ReaderMessage.UpdateAnnotation(properties)
        // Runs once the reader confirms the update: the stored highlight is queued as an Update
        // with the new style, a missing highlight is only logged, and the selection is cleared in
        // both cases.
        val onSuccess: (String) -> Unit = {
            try {
                Common.dispatch(
                    FableLegacyReaderAction.Highlights.SyncHighlight(
                        bookId = book.id,
                        unsyncedReaderHighlight = getReaderHighlightById(
                            state = Common.state,
                            id = FableReaderRedux.bookState.selectedAnnotation?.id!!
                        )?.toUnsyncedReaderHighlight(SyncType.Update)?.copy(
                            style = color
                        )!!
                    )
                )
            } catch (ex: NullPointerException) {
                Timber.e("Unable to find highlight: ${FableReaderRedux.bookState.selectedAnnotation}")
            }
            FableReaderRedux.dispatch(FableReaderAction.ClearSelection)
        }

        // A failed update is ignored, and the selection stays as it was.
        val onFail: (String, String) -> Unit = { _, _ ->
        }

        FableReaderRedux.dispatch(FableReaderAction.SendMessage(message, onSuccess, onFail))
    }

    // Builds the message that starts the web reader; pubBox must already be open.
    fun initializationMessage(): ReaderMessage {
        // collect the epub's resources and reading order as manifest items for the reader
        val imageInfoMap = FableReaderRedux.bookState.imageInfoMap
        // The manifest holds every resource link followed by every reading-order link, each sized
        // from the reader store's image info.
        val manifestItems = pubBox.publication.resources.map { link ->
            link.toManifestItem(imageInfoMap)
        } + pubBox.publication.readingOrder.map { link -> link.toManifestItem(imageInfoMap) }

        // In the mini reader, only club highlights sitting exactly at miniReaderCfi are sent.
        val annotations = if (miniReaderCfi != null) {
            AnnotationUtils.getClubHighlights(
                clubBookId = clubBookId,
                bookSettings = FableReaderRedux.bookState.bookSettings,
                appState = Common.state
            ).filter { it.cfi == miniReaderCfi }
        } else {
            getAnnotations()
        }

        // The owned-book record is reread, blocking the thread. A preview end cfi is attached only
        // for Sample books, and a missing one is logged and left out.
        val storedOwnedBook = runBlocking { databaseOwnedBookRepository.getStoredOwnedBook(book.id) }
        val preview = if (storedOwnedBook?.status == co.lanvizo.data.OwnedBook.Status.Sample.value) {
            val previewEndCfi = runBlocking { databaseBookRepository.getBook(book.id) }?.preview_end_cfi
            if (previewEndCfi != null) {
                Preview(endCfi = previewEndCfi)
            } else {
                Timber.e("Preview end cfi is null for book: ${book.id}")
                null
            }
        } else {
            null
        }

        val bookInfo = BookInfo(
            meta = BookMetadata(book.id, book.isbn),
            manifest = manifestItems,
            spine = pubBox.publication.readingOrder.map { link -> link.toSpineItem() },
            preview = preview,
            toc = chapters?.map { chapter -> chapter.toTocItem }
        )
        // Start location priority: the mini reader cfi, then the discussion cfi, then the saved
        // current position.
        val initialLocation =
            miniReaderCfi
                ?: discussionReadCfi
                ?: FableReaderRedux.bookState.currentPosition
        val defaultConfig = FableReaderRedux.bookState.config
        val theme = FableReaderRedux.bookState.theme
        val margins = ReaderFeatureProperties.getMargins()
        // Margins apply only when reading inside a club; otherwise the theme margin is null.
        // Scroll direction comes from the book settings, and the annotation image and tap zone
        // come from ReaderFeatureProperties.
        val config = defaultConfig.copy(
            theme = theme.copy(
                margin = margins.takeIf { clubBookId != null }
            ),
            scrollDirection = FableReaderRedux.bookState.bookSettings.scrollDirection.value,
            annotationImage = ReaderFeatureProperties.getAnnotationImage(),
            tapZone = ReaderFeatureProperties.getTapZone()
        )
        return ReaderMessage.InitMessage(bookInfo, annotations, config, initialLocation, ReaderUser(getCurrentUser(Common.state).id))
    }

    // Without a club book id there are no reactions to look up, so the result is empty.
    suspend fun getIntersectingReactionKeys(intersectingAnnotations: List<Annotation>): Set<ReactionKey> {
        if (clubBookId == null) {
            return setOf()
        }

        // Merged annotations of the club book are matched by id against the intersecting ones.
        // Each match is read as a ReactionResponse, entries whose key is null or maps to null are
        // dropped, and the set removes duplicates.
        val mergedAnnotationResponses = databaseAnnotationRepository.getMergedAnnotationsByClubBookId(clubBookId!!)

        val keys = mergedAnnotationResponses
            .filter { annotation -> intersectingAnnotations.map { it.id }.contains(annotation.id) }
            .mapNotNull { reactionResponse -> (reactionResponse as ReactionResponse).key?.toReactionKey() }

        return keys.toSet()
    }
}

/**
 * Milliseconds divided by 1000 as a float; for example, 1500 ms gives 1.5.
 */
private fun Duration.toSeconds(): Float =
    inWholeMilliseconds.toFloat() / TimeUnit.SECONDS.toMillis(1)

/**
 * Named highlight styles map to fixed colors. Anything else is parsed as an Android color string
 * such as "#FF0000", and a value that cannot be parsed is logged and falls back to yellow.
 */
val String.color: Color
    get() {
        return when (this) {
            "highlight-blue" -> FableColors.Legacy.highlightBlue
            "highlight-pink" -> FableColors.Legacy.highlightPink
            "highlight-yellow" -> FableColors.Legacy.highlightYellow
            "highlight-green" -> FableColors.Legacy.highlightGreen
            else -> {
                var color: Color
                try {
                    color = Color(android.graphics.Color.parseColor(this))
                } catch (e: IllegalArgumentException) {
                    Timber.e("Color: $this could not be parsed")
                    color = FableColors.Legacy.highlightYellow
                }
                color
            }
        }
    }

/**
 * Maps a style name to the background hex sent to the reader. The underline and hidden styles give
 * an empty string, and an unknown name throws IllegalStateException.
 */
val String.toColorHex: String
    get() {
        return when (this) {
            "highlight-underline" -> ""
            "highlight-blue" -> FableColors.Legacy.highlightBlue.toHexString()
            "highlight-pink" -> FableColors.Legacy.highlightPink.toHexString()
            "highlight-hidden" -> ""
            "highlight-yellow" -> FableColors.Legacy.highlightYellow.toHexString()
            "highlight-green" -> FableColors.Legacy.highlightGreen.toHexString()
            else -> error("style not implemented: '${this}'")
        }
    }

/**
 * Compares the saved position's update time with the state's last position time, in milliseconds.
 * From another device, or from a position without a device id, any newer position prompts; a
 * nonpositive difference never does. Example: a last time of 1,000,000 and a saved time of
 * 1,045,000 give 45,000, which also prompts on the same device if the cfi differs. A saved time of
 * 1,020,000 gives 20,000 and prompts only from another device.
 */
fun ReaderBookState.shouldShowSyncDialog(deviceId: String, bookPosition: BookPosition): Boolean {
    val timeDifference = (bookPosition.updated_at?.toEpochMillis()!! - lastPositionDateTime)

    if (timeDifference > 0L && deviceId != bookPosition.device?.id) {
        return true
    }

    // Same device: only prompt when the saved position is more than 30 seconds newer and differs from the current one.
    if (deviceId == bookPosition.device?.id && timeDifference > (1000 * 30) && bookPosition.current_cfi_v2 != currentPosition) {
        return true
    }

    return false
}

/**
 * Field-for-field copy of a data-layer position into the reader's type; the device is converted
 * too and stays null when absent.
 */
fun co.lanvizo.data.BookPosition.toNewBookPosition(): BookPosition = BookPosition(
    device = device?.toNewFableDevice(),
    created_at = created_at,
    updated_at = updated_at,
    current_resource = current_resource,
    resource_completion = resource_completion,
    book_completion = book_completion,
    current_cfi_v2 = current_cfi_v2,
)

fun co.lanvizo.data.FableDevice.toNewFableDevice(): FableDevice = FableDevice(
    id = id,
    created_at = created_at,
    active = active,
    last_used_at = last_used_at,
    device_name = device_name,
    device_model = device_model,
)

/**
 * Always builds a Create record with a fresh random id rather than the highlight's own id, stamped
 * with the current time. A non-empty note selects the underline style; otherwise the style is
 * yellow.
 */
fun Highlight.toUnsyncedHighlight(
    bookId: String,
    clubBookId: String?,
    note: String?,
): UnsyncedReaderHighlight {
    return UnsyncedReaderHighlight(
        id = UUID.randomUUID().toString(),
        cfi = cfi,
        bookId = bookId,
        content = content,
        createdAt = System.currentTimeMillis(),
        style = if (note.isNotNullOrEmpty()) {
            "highlight-underline"
        } else {
            "highlight-yellow"
        },
        clubBookId = clubBookId,
        note = note,
        syncType = SyncType.Create,
    )
}

/**
 * Text and cfi are wrapped in double quotes and the ids are left bare; for example, text hi, cfi
 * /6/4, id b1 and isbn 123 give "hi","/6/4",b1,123.
 */
fun ReaderMessage.TextSelection.toSelectionInfoCsv(bookId: String, bookIsbn: String): String {
    return listOf(
        "\"${this.selectedText}\"",
        "\"${this.cfi}\"",
        bookId,
        bookIsbn
    ).joinToString(",")
}

/**
 * Keeps the stored theme but replaces its text and background colors with night-mode-aware values,
 * as hex strings.
 */
val ReaderBookState.theme: Theme
    get() {
        val theme = config.theme
        val textColor = getTextColor(bookSettings.isNightMode)
        val backgroundColor = getToolbarBackgroundColor(bookSettings.isNightMode)
        return theme.copy(
            textColor = textColor.toHexString(),
            backgroundColor = backgroundColor.toHexString(),
        )
    }
