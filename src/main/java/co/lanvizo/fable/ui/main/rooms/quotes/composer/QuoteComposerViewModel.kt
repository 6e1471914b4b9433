/*
 * Holds the state of a quote composer screen and publishes it as a StateFlow of
 * QuoteComposerState. handleEvent is the single entry point: each event updates private fields,
 * then getQuoteComposerState rebuilds a complete snapshot from those fields and emits it. OnStart
 * loads the book's title, credits and small cover, either from the club's current book or from the
 * book itself. SaveBitmap records the rendered image's URI and may dispatch a share action. Close
 * and share requests go out through the injected dispatch function.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.composer

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseClubRepository
import co.lanvizo.core.chatmessage.attachments.QuoteAttachmentState
import co.lanvizo.core.chatmessage.attachments.QuoteComposerEvent
import co.lanvizo.core.chatmessage.attachments.QuoteComposerState
import co.lanvizo.core.chatmessage.attachments.QuoteTheme
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.utils.BitmapInfo
import co.lanvizo.utils.isNotNullOrBlank
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Every dependency has a default taken from Common or FableGraph, so tests can pass their own
 * dispatch and repositories.
 */
class QuoteComposerViewModel(
  val dispatch: (Any) -> Unit = { Common.dispatch(it) },
  val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
  val databaseBookRepository: DatabaseBookRepository = FableGraph.database.bookRepository,
  private val databaseClubRepository: DatabaseClubRepository = FableGraph.database.clubRepository,
) : ViewModel() {

  // These fields are the only source for each emitted state, so any change must be followed by
  // emitState(getQuoteComposerState()) to become visible.
  private var currentQuoteText: String? = null
  private var currentBookTitle: String? = null
  private var currentBookAuthor: String? = null
  private var currentBookImageUrl: String? = null
  private var currentTheme: String? = null
  private var currentQuoteParent: QuoteParent? = null
  private var quoteImageUrl: String? = null
  private var currentQuoteHeading: String? = null
  private var currentQuoteKey: String? = null
  private var editable: Boolean = true
  private var openShareSheet: Boolean = false
  // Starts dark even though no text is set yet; the first OnStart or text change recalculates it.
  private var shareButtonColor: Color = FableColors.Legacy.blackSwan

  // Built before OnStart from all-null fields, so the first value shows empty text, the fallback
  // theme and a disabled share button.
  private val mutableState = MutableStateFlow(getQuoteComposerState())
  val state: StateFlow<QuoteComposerState> = mutableState

  suspend fun handleEvent(event: QuoteComposerEvent) {
    when (event) {
      is QuoteComposerEvent.OnStart -> {
        onStart(
          event.clubId,
          event.bookId,
          event.quoteHeading,
          event.quoteKey,
          event.quoteParent,
          event.sharedText,
          event.editable,
          event.openShareSheet
        )
      }
      is QuoteComposerEvent.OnQuoteTextChanged -> {
        currentQuoteText = event.quoteText
        // Must match the isShareButtonEnabled rule in getQuoteComposerState, so that a disabled
        // button is drawn with the medium dark colour.
        shareButtonColor = if (currentQuoteText.isNotNullOrBlank()) {
          FableColors.Legacy.blackSwan
        } else {
          FableColors.Legacy.mediumDark
        }
        emitState(getQuoteComposerState())
      }
      is QuoteComposerEvent.OnThemeChanged -> {
        currentTheme = event.theme
        emitState(getQuoteComposerState())
      }
      is QuoteComposerEvent.OnShareClicked -> {
        // didShare is true only in this emission; the next event rebuilds the state with the
        // default false.
        emitState(getQuoteComposerState(didShare = true))
      }
      is QuoteComposerEvent.CloseButtonClicked -> {
        dispatch(FableAction.UI.CloseDialog)
      }
      is QuoteComposerEvent.SaveBitmap -> {
        saveBitmapToLocalFile(event.bitmapInfo)
      }
    }
  }

  private suspend fun onStart(
    clubId: String?,
    bookId: String?,
    quoteHeading: String?,
    quoteKey: String?,
    quoteParent: QuoteParent?,
    sharedText: String?,
    editable: Boolean,
    openShareSheet: Boolean
  ) {
    this.currentQuoteText = sharedText
    shareButtonColor = if (sharedText.isNotNullOrBlank()) {
      FableColors.Legacy.blackSwan
    } else {
      FableColors.Legacy.mediumDark
    }
    this.editable = editable
    this.currentQuoteHeading = quoteHeading
    this.currentQuoteKey = quoteKey
    this.currentQuoteParent = quoteParent
    this.openShareSheet = openShareSheet

    // A club id takes precedence over a book id. If neither is given, error throws
    // IllegalStateException out of handleEvent, and no state is emitted.
    when {
      clubId != null -> {
        setupWithClub(clubId)
      }
      bookId != null -> {
        setupWithBook(bookId)
      }
      else -> error("Can't create a quote without a club or book")
    }

    emitState(getQuoteComposerState())
  }

  private suspend fun setupWithClub(clubId: String) {
    val club = databaseClubRepository.getClubAsFableClub(clubId)
    // A missing club or a club without a current book leaves all three book fields null, which the
    // state shows as empty strings.
    currentBookTitle = club?.current_book?.title
    currentBookAuthor = club?.current_book?.let { it.getBookCreditsList() }
    currentBookImageUrl = club?.current_book?.cover_image_small
  }

  private suspend fun setupWithBook(bookId: String) {
    val book = databaseBookRepository.getBookAsFableBook(bookId)
    currentBookTitle = book?.title
    currentBookAuthor = book?.let { it.getBookCreditsList() }
    currentBookImageUrl = book?.cover_image_small
  }

  private suspend fun saveBitmapToLocalFile(bitmapInfo: BitmapInfo) {
    // Stored before emitting, so the emitted state already carries the image URI when the share
    // action is dispatched.
    quoteImageUrl = bitmapInfo.absoluteUri.toString()

    emitState(getQuoteComposerState())
    // The share sheet opens only when OnStart asked for it; otherwise saving just updates
    // quoteImage.
    if (openShareSheet) {
      dispatch(
        FableAction.ShareAction.ShareImage(
          TextResource.fromStringId(co.lanvizo.room.R.string.share_quote),
          bitmapInfo
        )
      )
    }
  }

  private suspend fun emitState(quoteComposerState: QuoteComposerState) {
    mutableState.emit(quoteComposerState)
  }

  private fun getQuoteComposerState(didShare: Boolean = false): QuoteComposerState {
    // Used when no OnThemeChanged has arrived yet.
    val selectedTheme = currentTheme ?: "theme7"
    val quoteAttachmentState = QuoteAttachmentState(
      "",
      selectedTheme,
      currentQuoteText.orEmpty(),
      currentBookTitle.orEmpty(),
      currentBookAuthor.orEmpty(),
      currentBookImageUrl.orEmpty(),
      currentQuoteParent,
      key = currentQuoteKey,
      heading = currentQuoteHeading
    )

    return QuoteComposerState(
      didShare = didShare,
      quoteImage = quoteImageUrl,
      isTextFieldEditable = editable,
      isShareButtonEnabled = currentQuoteText.isNotNullOrBlank(),
      shareButtonColor = this.shareButtonColor,
      attachmentState = quoteAttachmentState,
      themes = QuoteTheme.quoteThemes,
    )
  }
}
