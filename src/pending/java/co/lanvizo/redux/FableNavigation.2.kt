package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import org.readium.r2.shared.Publication

// Navigation actions: each one names a screen to open and carries the data it needs.
sealed class FableNavigation : FableAction() {

    /**
     * Screens without arguments are data objects, so each is a single shared instance.
     */
    data object GoToAnalyticsLogs : FableNavigation()

    data object GoToAppNotificationSettings : FableNavigation()

    data object GoToBirthDate : FableNavigation()

    data class GoToBlocked(
        val isUserAlreadyBlocked: Boolean
    ) : FableNavigation()

    data object GoToAllClubs : FableNavigation()

    /**
     * showHeader is nullable, so besides the default true and false, a caller may pass null as a
     * third value.
     */
    data class GoToAuthenticatedWebView(
        val url: String,
        val analyticsOrigin: AnalyticsOrigin,
        val showHeader: Boolean? = true,
        val addJavaScriptHandler: Boolean = false,
        val isCurrentUser: Boolean = false
    ) : FableNavigation()

    /**
     * Every field but bookId has a default (-1, null or false), so a plain book open needs only
     * bookId.
     */
    data class GoToBookDetail(
        val bookId: String,
        val clubIdToPostSelectionTo: String? = null,
        val indexToAddForInPoll: Int = -1,
        val bookListIdToAddSelectionTo: String? = null,
        val origin: AnalyticsOrigin? = null,
        val searchBookInPreviewMode: Boolean = false
    ) : FableNavigation()

    data class GoToBookContentDialog(
        val book: Book,
        val publication: Publication
    ) : FableNavigation()

    data class GoFromReadingClubToRcSettings(
        val clubId: String,
        val clubBookId: String?
    ) : FableNavigation()

    data class GoToAddChatMembers(
        val groupChatId: String,
        val groupSize: Int
    ) : FableNavigation()

}
