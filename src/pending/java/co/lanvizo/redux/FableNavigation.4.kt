package co.lanvizo.redux

import android.net.Uri
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType
import co.lanvizo.data.UserBookListV2

/**
 * Navigation requests are FableActions, so they go through the same dispatch as other actions.
 * Because the class is sealed, a when over them can be exhaustive.
 */
sealed class FableNavigation : FableAction() {

    //Creation
    data class GoToCreateClub(
        val origin: AnalyticsOrigin? = null
    ) : FableNavigation()

    data class GoToCreatePost(
        val postId: String,
        val book: Book? = null,
        val club: Club? = null,
        val imageUri: Uri? = null,
        val origin: AnalyticsOrigin
    ) : FableNavigation()

    /**
     * When no content type is given, the search covers books.
     */
    data class GoToContentSearch(
        val origin: AnalyticsOrigin? = null,
        val contentType: ContentType = ContentType.BOOK,
        val postId: String? = null
    ) : FableNavigation()

    data class GoToClubSearch(
        val origin: AnalyticsOrigin? = null
    ) : FableNavigation()

    data class GoToCreateBookList(
        val origin: AnalyticsOrigin,
        val bookIdToAdd: String? = null,
        val mediaType: String? = null,
        val listToEdit: UserBookListV2? = null,
    ) : FableNavigation()



    //Goal
    data class GoToEditGoal(
        val goalId: String = "",
        val originalGoal: String? = null,
        val year: Int? = null,
        val source: AnalyticsOrigin
    ) : FableNavigation()

    //Goto
    data class GoToDebugView(val debugText: String) : FableNavigation()
    /**
     * Screens that take no arguments are data objects: one shared instance, with equality and
     * toString based on the name.
     */
    data object GoToEditProfilePage : FableNavigation()
    data class GoToCustomTab(val url: String) : FableNavigation()
    data object GoToCreateChat : FableNavigation()
    data object GoToDevicesPage : FableNavigation()
}
