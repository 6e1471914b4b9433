/*
 * Binds one curated book row in a folio list. bind takes the folio id, the folio entry, the saved
 * flag and the ownership status, then fills the cover, title, author, curator review, optional
 * audio clip, resource links, read button and save button in that order. Taps here do not change
 * local state; they dispatch navigation or actions through Common, each tagged with a FolioDetails
 * origin built from the folio id. One audio clip controller lives for the life of the holder and
 * is reconfigured by each bind whose entry has an audio URL.
 */
package co.lanvizo.fable.ui.main.folio

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.FolioBook
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.isBook
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.databinding.ItemFolioBookBinding
import co.lanvizo.fable.ui.main.shared.AudioClipLayoutController
import co.lanvizo.fable.ui.main.shared.AudioClipPlayer
import co.lanvizo.fable.ui.main.util.setupAudiobookResource
import co.lanvizo.fable.ui.main.util.setupPromptsResource
import co.lanvizo.fable.ui.main.util.doFolioClubReadButtonAction
import co.lanvizo.fable.ui.main.util.setCtaButtonDetails
import co.lanvizo.fable.ui.main.util.toFolioClubReadButtonDetails
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.setLinkStyle

class FolioBookViewHolder(
    val binding: ItemFolioBookBinding,
    audioClipPlayer: AudioClipPlayer
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built once in the constructor around the clip views and the shared player, so a recycled row
     * reuses this controller instead of getting a new one on each bind.
     */
    private val audioPlayer = AudioClipLayoutController(
        audioTitle = binding.audioClipView.audioTitle,
        audioClipPlayer = audioClipPlayer,
        audioSubtitle = binding.audioClipView.audioSubtitle,
        loadingSpinner = binding.audioClipView.loadingSpinner,
        playPauseButton = binding.audioClipView.playPauseButton,
        progressBar = binding.audioClipView.progressBar,
        timeCounter = binding.audioClipView.timeCounter
    )

    fun bind(
        folioId: String,
        folioBook: FolioBook,
        savedToList: Boolean,
        bookOwnership: OwnedBook.Status?
    ) {
        // An entry with no book returns before any view is touched, so a recycled holder keeps
        // whatever the previous row showed.
        val book = folioBook.book ?: return

        setupBookBasics(binding, book, folioId)
        setupBookReview(binding, folioBook)
        setupAudioClip(binding, folioBook)
        setupBookResources(binding, book, folioId)
        setupReadButton(binding, book, bookOwnership, folioId)
        setupSaveButton(binding, book, savedToList, folioId)
    }

    private fun setupBookBasics(binding: ItemFolioBookBinding, book: Book, folioId: String) = with(binding) {
        bookTitle.text = book.title
        // Only the first listed author is shown; a null or empty author list sets the text to
        // null.
        bookAuthor.text = book.authors?.firstOrNull()?.name
        bookImage.loadBookCover(book.cover_image_small)
        // One tap on the cover both navigates and logs a BookTapped event, and both use the same
        // FolioDetails origin.
        bookImageCard.setOnClickListener {
            navigateToDetail(book, AnalyticsOrigin.FolioDetails(folioId))
            track(book, folioId)
        }
    }

    private fun setupBookReview(binding: ItemFolioBookBinding, folioBook: FolioBook) = with(binding) {
        bookReview.apply {
            val htmlReview = folioBook.html_curator_review

            // The HTML review wins over the plain curator_review when both exist. The link
            // movement method makes its anchors tappable, and the links are drawn in the default
            // text colour instead of the theme's link colour.
            if (htmlReview != null) {
                text = Html.fromHtml(htmlReview, Html.FROM_HTML_MODE_LEGACY)
                movementMethod = LinkMovementMethod.getInstance()
                setLinkTextColor(ContextCompat.getColor(context, R.color.default_text_color))
                setLinkStyle(1)
            } else {
                text = folioBook.curator_review
            }
        }
    }
    private fun setupAudioClip(binding: ItemFolioBookBinding, folioBook: FolioBook) = with(binding) {
        // The clip view is hidden for a null, empty or blank URL; any non-null URL is then passed
        // to the controller.
        audioClipView.root.visibility = if (folioBook.curator_review_audio.isNullOrBlank()) View.GONE else View.VISIBLE
        // A missing duration falls back to 0 and a missing title to an empty string, while the
        // subtitle is passed through as it is, null included.
        folioBook.curator_review_audio?.let { audioUrl ->
            audioPlayer.setupAudioView(
                audioUrl = audioUrl,
                audioDuration = folioBook.curator_review_audio_duration ?: 0,
                titleText = folioBook.curator_review_audio_title.orEmpty(),
                subtitleText = folioBook.curator_review_audio_subtitle,
            )
        }
    }

    private fun setupBookResources(binding: ItemFolioBookBinding, book: Book, folioId: String) {
        // Each resource row is set up only when its URL is present; a null audiobook or prompts
        // document hides that row.
        book.audiobook?.let { audiobook ->
            binding.bookResourceAudiobook.setupAudiobookResource(
                audiobookUrl = audiobook,
                bookId = book.id,
                folioId = folioId,
                analyticsOrigin = AnalyticsOrigin.FolioDetails(folioId)
            )
        } ?: run {
            binding.bookResourceAudiobook.root.visibility = View.GONE
        }

        book.fable_prompts_document?.let { document ->
            binding.bookResourceDiscussionPrompts.setupPromptsResource(
                promptsUrl = document,
                bookId = book.id,
                folioId = folioId,
                analyticsOrigin = AnalyticsOrigin.FolioDetails(folioId)
            )
        } ?: run {
            binding.bookResourceDiscussionPrompts.root.visibility = View.GONE
        }
    }

    private fun setupReadButton(
        binding: ItemFolioBookBinding,
        book: Book,
        ownership: OwnedBook.Status?,
        folioId: String
    ) = with(binding.readButton) {
        // The same CTA state both labels the button and picks the action run on click, so the
        // label and the behaviour come from one value. Ownership is null when the adapter had no
        // book id to look up.
        val cta = book.getCtaState(ownership)
        setCtaButtonDetails(cta.toFolioClubReadButtonDetails(book)) {
            cta.doFolioClubReadButtonAction(book, Common::dispatch, Common::track, AnalyticsOrigin.FolioDetails(folioId))
        }
    }

    private fun setupSaveButton(binding: ItemFolioBookBinding, book: Book, savedToList: Boolean, folioId: String) = with(binding.saveButton) {
        // A filled bookmark marks a saved book. A tap only dispatches BookSaveButtonPressed with
        // the book's id and type; this holder changes the icon only when it is bound again.
        setImageResource(if (savedToList) R.drawable.ic_bookmark_add_outline_filled else R.drawable.ic_bookmark_add_outline)
        setOnClickListener {
            Common.dispatch(FableAction.UserBookListAction.BookSaveButtonPressed(
                origin = AnalyticsOrigin.FolioDetails(folioId),
                bookId = book.id,
                bookType = book.type
            ))
        }
    }

    /**
     * The media type property is derived from the book itself, alongside the same FolioDetails
     * origin used for navigation.
     */
    private fun track(book: Book, folioId: String) = Common.track(
        FableAnalytics.ExploreStoreAnalytics.BookTapped(
            book = book,
            origin = AnalyticsOrigin.FolioDetails(folioId),
            mediaType = FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(book)
        )
    )

    /**
     * The when has no else branch, so an item that is neither a book nor a TV show navigates
     * nowhere. A TV show goes to the series of its first series link, and if that chain gives no
     * id the tap does nothing. The BookTapped event is still logged in both cases.
     */
    private fun navigateToDetail(book: Book, origin: AnalyticsOrigin) {
        when {
            book.isBook() -> Common.dispatch(FableNavigation.GoToBookDetail(
                bookId = book.id,
                origin = origin
            ))

            book.isTvShow() -> {
                book.bookseries_set?.firstOrNull()?.book_series?.id?.let { bookSeriesId ->
                    Common.dispatch(FableNavigation.GoToBookSeriesDetail(
                        seriesId = bookSeriesId,
                        origin = origin
                    ))
                }
            }
        }
    }
}
