package co.lanvizo.redux

import android.net.Uri
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.PopularGenre

/**
 * Sealed, so a when over actions can be exhaustive without an else branch.
 */
sealed class FableAction {
    sealed class ClubsAction : FableAction() {
        data class CreateClub(
            val title: String,
            val description: String,
            val genresIdList: List<String>,
            val languages: List<String>,
            val accessType: String,
            val theme: String,
            val initialBook: Book? = null,
            val heroImageUri: Uri? = null,
            val origin: AnalyticsOrigin? = null
        ) : ClubsAction()

        data class CreateClubSuccess(val club: Club) : ClubsAction()

        object Get : ClubsAction()

        data class GetClubsForUser(val userId: String) : ClubsAction()

        object GetFeaturedClubs : ClubsAction()

        object GetPopularGenres : ClubsAction()
        /**
         * Success and failure arrive in the one FableResult rather than as separate actions.
         */
        data class GetPopularGenresResult(val result: FableResult<List<PopularGenre>>) : ClubsAction()

        data object GetClubGenres : ClubsAction()
        data class GetClubGenresResult(val result: FableResult<List<GenreWithCount>>) : ClubsAction()

        data object GetClubLanguages : ClubsAction()
        data class GetClubLanguagesResult(val result: FableResult<List<ClubLanguage>>) : ClubsAction()

        data class SetHorizontalScrollItemVisibility(val visible: Boolean) : ClubsAction()

        /**
         * Nested here but extends FableAction, not ClubsAction, so a check for ClubsAction does
         * not match it.
         */
        object GetClubsFailedAction : FableAction()
    }
}
