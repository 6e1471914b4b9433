package co.lanvizo.redux

import android.net.Uri
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.SuggestionType
import co.lanvizo.data.User
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserPreferences
import co.lanvizo.network.DataPage

// This file shows one part of the FableAction class: its user, user activity timeline
// and user book list action subclasses, each carrying the data for one kind of action.
sealed class FableAction {
    sealed class UserAction : FableAction() {
        /**
         * Only user is required. uri defaults to null and showSnack to true, so callers pass false
         * to suppress the snack.
         */
        data class UpdateUser(val user: User, val uri: Uri? = null, val showSnack: Boolean = true) : UserAction()
        data class UpdateUserPreferences(val prefs: UserPreferences) : UserAction()
        data class UserPreferencesUpdated(val prefs: UserPreferences) : UserAction()
        data class UserReadingGoalResult(val readingGoal: ReadingGoal) : UserAction()
    }

    sealed class UserActivityTimelineAction : FableAction() {
        /**
         * Unlike CacheTimelineData, these pages are tied to the userId they belong to.
         */
        data class CacheUserActivityData(val userId: String, val pages: List<DataPage<UserActivity>>) : UserActivityTimelineAction()
        data class CacheTimelineData(val pages: List<DataPage<UserActivity>>) : UserActivityTimelineAction()
        /**
         * Actions without data are singleton objects, so every dispatch shares one instance.
         */
        object CheckTimelineLatestActivity : UserActivityTimelineAction()
        data class CacheTimelineLatestActivityId(val id: String) : UserActivityTimelineAction()
        object MarkTimelineLatestViewed : UserActivityTimelineAction()
        object DismissedWelcomeItem : UserActivityTimelineAction()
        data class SetHorizontalScrollItemVisibility(val visible: Boolean) : UserActivityTimelineAction()
        data class PostActivitySuggestion(val activityId: String, val type: SuggestionType) : UserActivityTimelineAction()
    }

    sealed class UserBookListAction : FableAction() {
        /**
         * removeListIds defaults to null, which the type keeps distinct from an empty list. result
         * has no default, so every caller must supply it.
         */
        data class BookAddedToLists(
            val origin: AnalyticsOrigin,
            val book: Book,
            val addListIds: List<String>,
            val removeListIds: List<String>? = null,
            val reread: Boolean = false,
            val result: FableResult<Unit>
        ) : UserBookListAction()
    }
}
