/*
 * ClubDetailModule keeps the club passed to init, and both other methods return without doing
 * anything until init has been called. handleOnResume refreshes owned books, club books and club
 * prefs, and saves the club's navigation position. For book clubs it may present onboarding, and
 * for TV shows it fetches the series. It then suspends for two seconds unless the pending open
 * action is a book download. dispatchClubDetailsOpenedAction reads that same pending action and
 * dispatches navigation or the join-club modals. It then reports the action through
 * MarkClubOpenedActionDispatched.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.isBook
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.ui.main.book.BookModule
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * Every collaborator has a default, and dispatch defaults to Common.dispatch, so tests can pass
 * their own.
 */
class ClubDetailModule(
    private val sharedModel : SharedViewModel = SharedViewModel(),
    private val bookModule : BookModule = BookModule(),
    private val clubModule : ClubModule = ClubModule(),
    private val clubOnboardingModule : ClubOnboardingModule = ClubOnboardingModule(),
    private val dispatch : (any : Any) -> Unit = { Common.dispatch(it) }
) {
    companion object {
        const val HAS_SEEN_CLUB_NUX = "has_user_seen_nux"
        /**
         * The delay in milliseconds that handleOnResume waits before returning.
         */
        const val OPEN_ACTION_DELAY = 2000L
    }

    private var club : Club? = null
    private val appStateRepository = FableGraph.data.appStateRepository

    fun init(club : Club) {
        this.club = club
        clubOnboardingModule.init(club)
    }

    suspend fun handleOnResume() {
        if (club == null)
            return

        bookModule.getOwnedBooks()
        clubModule.getClubBooks(club!!.id)
        clubModule.getClubPrefs(club!!.id)
        FableGraph.app.navigationSaver.saveClubPosition(club!!.id)

        // A null current_book yields null, which is not true, so onboarding is skipped.
        if (club!!.current_book?.isBook() == true) {
            clubOnboardingModule.presentNextClubOnboardingIfNecessary()
        }

        club!!.current_book?.let { book ->
            if (book.isTvShow()) {
                // Only the first series entry's id is fetched, and a null or empty series
                // dispatches nothing.
                book.series?.firstOrNull()?.id?.let {
                    dispatch(FableAction.BookAction.GetBookSeries(it))
                }
            }
        }

        // Unless the pending action is a book download, add in a delay so state can propagate.
        if (appStateRepository.getFirstOpenedActionForClub(club!!.id) !is ClubOpenedAction.GoToBookDownload)
            delay(OPEN_ACTION_DELAY)
    }

    /**
     * Dispatch the club opened action on first open of fragment.
     */
    fun dispatchClubDetailsOpenedAction() {
        // A local copy lets the rest of the method use the club without further null checks.
        val club = club ?: return

        if (appStateRepository.shouldDispatchClubOpenedAction(club.id)) {
            FableGraph.data.appStateRepository.getFirstOpenedActionForClub(club.id)?.also { action ->
                when (action) {
                    ClubOpenedAction.GoToBookDownload -> {
                        // Both the club book id and the book id must be non-null, or nothing is
                        // dispatched, though the action is still marked at the end.
                        club.currentClubBook?.id?.let { clubBookId ->
                            club.current_book?.id?.let { bookId ->
                                runBlocking {
                                    // runBlocking blocks the calling thread while the canRead
                                    // check chooses between the download screen and the book
                                    // detail screen.
                                    dispatch(
                                        if (sharedModel.canRead(bookId)) {
                                            FableNavigation.GoToBookDownload(
                                                bookId,
                                                ClubData.create(club.id, clubBookId),
                                                origin = AnalyticsOrigin.ClubDetails,
                                            )
                                        } else {
                                            FableNavigation.GoToBookDetail(bookId, origin = AnalyticsOrigin.ClubDetails)
                                        })
                                }
                            }
                        }
                    }
                    ClubOpenedAction.ShowJoinClubNuxModals -> {
                        // Show the nux modals once for book clubs, or whenever the join-club modal flag is on.
                        if (((!Common.sharedPreferences.getBoolean(HAS_SEEN_CLUB_NUX, false) && club.current_book?.isBook() == true) ||
                                    FableGraph.app.featureManager.isEnabled(FeatureFlag.NUE_JOIN_CLUB_MODAL)))
                         {
                            // The flag is written before dispatching, so the once-per-user check
                            // sees it on the next open.
                            Common.sharedPreferences.edit().putBoolean(HAS_SEEN_CLUB_NUX, true).apply()
                            dispatch(FableAction.UI.ShowJoinClubNuxModals(club.id, dispatch))
                        }
                    }
                }
                // This runs after either branch, even when that branch dispatched nothing.
                dispatch(FableAction.ClubAction.MarkClubOpenedActionDispatched(club.id, action))
            }
        }
    }
}
