package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReadingStatus
import co.lanvizo.data.Folio
import co.lanvizo.data.HabitsOrigin

/**
 * Navigation requests are FableActions, so they go through the same dispatch as other actions;
 * being sealed, a `when` over them can be exhaustive.
 */
sealed class FableNavigation : FableAction() {
    data class GoToEditReadDates(val bookId: String, val userId: String, val readingStatus: List<BookReadingStatus>? = null) : FableNavigation()
    data class GoToEditStreak(val date: String, val origin: AnalyticsOrigin, val isEdited: Boolean) : FableNavigation()
    data class GoToEomWrap(val origin: AnalyticsOrigin) : FableNavigation()
    /**
     * tabPosition has no default, so callers must pass it even when null.
     */
    data class GoToExplore(val isTabNavigation: Boolean = false, val tabPosition: Int?) : FableNavigation()
    data object GoToFeatureFlags : FableNavigation()
    data class GoToFolioDetail(val folio: Folio) : FableNavigation()
    data class GoToFollowSuggestionsFragment(val jobId: String?) : FableNavigation()
    data object GoToFreeBooksInExplore : FableNavigation()
    data object GoToFreeEbookSearch: FableNavigation()
    data object GoToFreeEbooks : FableNavigation()
    data class GoToGoalTimeSettingPage(val origin: HabitsOrigin) : FableNavigation()
    data class GoToGoodReadsContactImport(val popStack: Boolean = false, val deepLink:Boolean = false) : FableNavigation()
    data object GoToGoodReadsDataImport : FableNavigation()
    data class GoToGroupChatConversation(val groupChatId: String) : FableNavigation()
    /**
     * A separate type from GoToGroupChatConversation, so handlers can tell a deep-link entry
     * apart.
     */
    data class GoToGroupChatConversationFromDeepLink(val groupChatId: String) : FableNavigation()
}
