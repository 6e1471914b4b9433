package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.QuoteParent

/**
 * Because the class is sealed, an exhaustive when over FableNavigation stops compiling until a new
 * destination is handled.
 */
sealed class FableNavigation : FableAction() {
    data object GoToResetPassword : FableNavigation()

    data object GoToRequestAddBookDialog : FableNavigation()

    data object GoToReadingBenefitsFromGetStarted : FableNavigation()

    data class GoToRoom(
        val clubBookId: String,
        val roomId: String,
    ) : FableNavigation()

    data class GoToQuoteComposerMain(
        val bookId: String,
        val sharedText: String?,
        val quoteHeading: String?,
        val quoteKey: String?,
        val quoteParent: QuoteParent?,
    ) : FableNavigation()

    data class GoToQuoteDetailMain(
        val quoteId: String,
        val quoteParent: QuoteParent?,
    ) : FableNavigation()

    data class GoToQuoteDetailChat(
        val quoteId: String,
        val quoteParent: QuoteParent?,
    ) : FableNavigation()

    /**
     * Only clubData and the two position strings default to null; origin and chapters are nullable
     * but have no default, so every caller must pass them, even as null.
     */
    data class GoToReader(
        val bookId: String,
        val clubData: ClubData? = null,
        val license: String,
        val miniReaderCfi: String? = null,
        val discussionReadCfi: String? = null,
        val origin: AnalyticsOrigin?,
        val chapters: List<Chapter>?,
    ) : FableNavigation()

    data class GoToReadingProgressUpdate(
        val book: Book,
    ) : FableNavigation()

    data class GoToReadingClubMemberList(
        val club: Club,
    ) : FableNavigation()
}
