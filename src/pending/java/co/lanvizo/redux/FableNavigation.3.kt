package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.UserBookListV2

/**
 * Sealed, so a `when` over these subclasses can be exhaustive without an else branch; as a
 * FableAction, each navigation request is dispatched like any other action.
 */
sealed class FableNavigation : FableAction() {
    data class GoToBookDownload(
        val bookId: String,
        val clubData: ClubData? = null,
        val miniReaderCfi: String? = null,
        val discussionReadCfi: String? = null,
        val origin: AnalyticsOrigin,
    ) : FableNavigation()

    data class GoToBookList(
        val isTabNavigation: Boolean = false,
    ) : FableNavigation()

    data class GoToBookListDetail(
        val listId: String,
    ) : FableNavigation()

    /**
     * indexToAddForInPoll defaults to -1 rather than null; unlike GoToBookDownload, origin is
     * optional here.
     */
    data class GoToBookSeriesDetail(
        val seriesId: String,
        val clubIdToPostSelectionTo: String? = null,
        val indexToAddForInPoll: Int = -1,
        val bookListIdToAddSelectionTo: String? = null,
        val origin: AnalyticsOrigin? = null,
    ) : FableNavigation()

    data class GoToBookStatusList(
        val systemType: UserBookListV2.SystemType,
    ) : FableNavigation()

    data class GoToBookSwitchSurvey(
        val clubId: String,
        val roomId: String,
    ) : FableNavigation()

    data class GoToBrowseByGenre(
        val genreId: String,
    ) : FableNavigation()

    data class GoToClubBookshelf(
        val clubId: String,
    ) : FableNavigation()

    data class GoToClubFromSendInvite(
        val club: Club,
    ) : FableNavigation()

    data class GoToClubRatingFlow(
        val clubId: String,
        val clubBookId: String,
    ) : FableNavigation()
}
