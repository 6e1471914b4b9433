/*
 * Answers lookups and yes/no questions about clubs, users, books, notifications, reviews and
 * settings by reading the Redux app state. Each query calls getState afresh, so results reflect
 * the store at call time and nothing is cached here. The state supplier and the social connection
 * repository are constructor parameters that default to the app graph, so tests can pass their
 * own. Most methods read a map or property directly, and a few combine state with the current user
 * or DateUtils. isSampleOwnedByOwner reads Common.state instead, and getSocialConnection suspends
 * and goes to the database.
 */
package co.lanvizo.core

import co.lanvizo.common.Common
import co.lanvizo.common.getCurrentUser
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.ClubBook
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.EomWrapAssets
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.data.Milestone
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.ReviewTag
import co.lanvizo.data.ReviewTagCategory
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.User
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.doesNotContain

/**
 * Central place to access the Redux appState.
 */
open class AppStateRepository(
    // By default, pull appState from the main app store
    val getState: () -> AppState = {
        FableGraph.data.reduxStore.state
    },
    val databaseSocialConnectionRepository: DatabaseSocialConnectionRepository =
        FableGraph.database.socialConnectionRepository,
) {
    // Passes a fresh snapshot to the two-argument getClubIdByClubBookId.
    fun getClubIdByClubBookId(clubBookId: String): String? =
        getClubIdByClubBookId(getState(), clubBookId)

    fun getClubByClubId(clubId: String): Club? =
        getClubByClubId(getState(), clubId)

    fun getClubPrefsByClubId(clubId: String): ClubPrefs? =
        getState().clubs.clubPrefsByClubId[clubId]

    fun getReaderDirection(): Direction =
        readerDirection(getState())

    fun getFilterSortOption(): SortOption? =
        getState().settings.filterSortOption

    fun isCurrentGroupChat(groupChatId: String?): Boolean =
        groupChatId == getState().currentGroupChat

    fun getReaderHighlightById(id: String): ReaderHighlight? =
        getReaderHighlightById(getState(), id)

    fun getCurrentUserReadingGoal(): ReadingGoal? =
        getState().userReadingGoal

    fun isUserEntitled() =
        isUserEntitled(getState())

    fun isMemberOfClub(clubId: String): Boolean =
        clubId in getState().clubs.userClubsMap

    open fun getCurrentUser(): User =
        getState().users.currentUser

    // The JvmName keeps this getter from clashing with getCurrentUser() on the JVM; each read goes
    // through the open method, so overrides apply here too.
    @get:JvmName("currentUserValue")
    val currentUser: User
        get() = getCurrentUser()

    // A current user id of "unknown" counts as signed out, and any other id counts as signed in.
    // This reads the state's user directly, so an override of getCurrentUser does not change it.
    fun isLoggedIn() =
        getState().getCurrentUser().id != "unknown"

    open fun isCurrentUser(userId: String): Boolean =
        getCurrentUser().id == userId

    fun canUserUploadImages(): Boolean =
        getState().getCurrentUser().capabilities?.image_upload == true

    // Finds the first joined club holding a club book with this id, then searches that entry again
    // to return the book. The result is null if no joined club has it.
    fun getClubBookByClubBookId(clubBookId: String): ClubBook? =
        getState().clubs.userClubsMap.values.firstOrNull { clubEntry ->
            clubEntry.clubBooks?.any { clubBook ->
                clubBook.id == clubBookId
            } == true
        }?.let { clubEntry ->
            clubEntry.clubBooks?.find { it.id == clubBookId }
        }

    // Finds the id of the club book that holds the club's current book
    fun getCurrentClubBookId(clubId: String): String? {
        // Returns null when no entry exists for clubId.
        val clubEntry = getClubEntryByClubId(getState(), clubId)
            ?: return null
        val club = clubEntry.club
        val clubBooks = clubEntry.clubBooks

        // The match is by book id. If the club has no current book, the target id is null, so the
        // first club book whose book or book id is null is returned, if any.
        return clubBooks?.find { it.book?.id == club?.current_book?.id }?.id
    }

    fun getThreadNotificationMessages(
        threadId: String,
    ): List<StoredNotificationMessage> =
        getState().notifications.recentNotificationMessages[threadId].orEmpty().sortedBy { it.timestamp }

    fun getCurrentUserPhoneNumber(): String? =
        getCurrentUser(getState()).phone_number

    // Reads the owned samples from the global Common state instead of getState
    fun isSampleOwnedByOwner(bookId: String): Boolean =
        bookId in getOwnedSampleBookIds(Common.state)

    fun isLatestNotificationViewed() =
        getState().notifications.notificationsLatestViewed

    // A null id never matches, even when the latest id is also null.
    fun isLatestNotificationId(activityId: String?) =
        activityId != null && activityId == getState().notifications.notificationsLatestActivityId

    fun isCurrentUserModerator(clubId: String): Boolean =
        getClubByClubId(clubId)?.is_moderator == true

    // Admin status comes from the club's creator id alone, not from is_moderator.
    fun isCurrentUserAdmin(clubId: String): Boolean =
        getClubByClubId(clubId)?.creator?.id == getCurrentUser().id

    // A null clubId, an unknown club or a null moderatorType all fall back to UNKNOWN.
    fun getModeratorTypeForClub(clubId: String?): ModeratorType =
        clubId?.let { getClubByClubId(it) }?.moderatorType ?: ModeratorType.UNKNOWN

    // Only clubs the user belongs to are searched, and entries with a null club are skipped.
    fun getClubsForBookId(bookId: String): List<Club> =
        getState().clubs.userClubsMap.values.mapNotNull { it.club }
            .filter { club ->
                club.current_book?.id == bookId
            }

    fun getBookLicense(bookId: String): String? {
        return getState().books.licenses[bookId]
    }

    fun getBookChapters(bookId: String): List<Chapter>? {
        return getState().books.bookChapters[bookId]
    }

    fun getGroupedHighlight(clubBookId: String?, highlightId: String?): GroupedHighlight? {
        return getState().clubs.groupedHighlightsByClubBook[clubBookId]
            ?.firstOrNull { it.id == highlightId }
    }

    fun isCurrentUserInClub(clubId: String): Boolean {
        return getState().clubs.userClubsMap[clubId] != null
    }

    fun getMilestonesByClubBookId(clubBookId: String): List<Milestone> =
        getState().clubs.milestonesByClubBookIdMap[clubBookId].orEmpty()

    fun isClubLobby(clubBookId: String, roomId: String?): Boolean {
        // For an unknown club, lobby_room_id is null, so a null roomId returns true.
        return getClubByClubBookId(getState(), clubBookId)?.lobby_room_id == roomId
    }

    fun isBookstoreValuePropCarouselClosed() =
        getState().settings.bookstoreValuePropCarouselClosed

    fun isClubCached(clubId: String): Boolean {
        val clubs = getState().clubs
        // A hit in any of the four club maps counts as cached.
        return clubId in clubs.userClubsMap ||
            clubId in clubs.featuredClubsMap ||
            clubId in clubs.genericClubsMap ||
            clubId in clubs.clubsMap
    }

    fun getClubGenres(): Set<GenreWithCount> =
        getState().clubs.clubGenres

    fun getClubLanguages(): Set<ClubLanguage> =
        getState().clubs.clubLanguages

    fun getClubTvGenres(): Set<GenreWithCount> =
        getState().clubs.clubTvGenres

    fun shouldDispatchClubOpenedAction(clubId: String): Boolean {
        val actionLockout = getState().clubs.clubOpenedActionLockout
        // Returns true while clubId is absent from the lockout.
        return actionLockout.doesNotContain(clubId)
    }

    fun getFirstOpenedActionForClub(clubId: String): ClubOpenedAction? {
        // Only the head of the pending queue is returned; it is not removed.
        return getState().clubs.pendingClubOpenedActions[clubId]?.firstOrNull()
    }

    fun getCustomRevenueCatOffering() =
        getState().settings.featureFlags.customRevenueCatOffering

    fun getDebugRevenueCatFlag() =
        getState().settings.featureFlags.debugRevenueCatOffering

    fun isSampleOwnedByUser(bookId: String): Boolean =
        bookId in getOwnedSampleBookIds(getState())

    // Monthly wrap
    fun completedCurrentMonthWrap(): Boolean {
        // Compares the stored tag with the tag DateUtils gives for the current wrap period, so a
        // tag saved in an earlier period no longer counts.
        return getState().books.lastWrapCompleted == DateUtils.getEomWrapDateTag()
    }

    fun dismissedCurrentMonthWrapModal(): Boolean {
        return getState().books.lastWrapModalDismissed == DateUtils.getEomWrapDateTag()
    }

    fun monthlyWrapVisible() =
        getState().books.eomWrapAssets?.is_visible == true

    fun getMonthlyWrapAssets(): EomWrapAssets? =
        getState().books.eomWrapAssets

    fun isUserOfAge(): Boolean {
        // A missing birthday is treated as under age. Age 18 passes, for example, and 17 does not.
        val age = getCurrentUser().birthday?.run { DateUtils.getYearsFromDate(this) } ?: return false
        return age >= MIN_GROUP_CHAT_AGE
    }

    fun getUserCategorySettings(): List<String>? =
        getState().users.currentUserPrefs.categories

    fun getUserDirectMessagingSettings(): Boolean? =
        getState().users.currentUserPrefs.directMessages

    // An empty category list returns true, and null categories return false.
    fun hasUserOnlySelectedTVShowsCategory(): Boolean =
        getUserCategorySettings()?.doesNotContain(Book.Type.BOOK.text) == true

    // Puts referral_id into the %s slot of the link template.
    fun getUserReferralLink(): String =
        String.format(USER_REFERRAL_LINK, getCurrentUser().referral_id)

    fun getCategorizedReviewTags(): List<ReviewTagCategory> {
        return getState().reviews.categorizedTags
    }

    fun getBookReviewTagsById(tagIds: List<String>): List<ReviewTag> {
        val bookTagMap = getState().reviews.reviewTags

        // Unknown tag ids are dropped, and the output keeps the order of tagIds.
        return tagIds.mapNotNull { bookTagMap[it] }
    }

    open suspend fun getSocialConnection(userId: String): SocialConnection? {
        return databaseSocialConnectionRepository.getSocialConnection(userId)
    }

    companion object {
        /**
         * This is an inclusive lower bound used by isUserOfAge.
         */
        private const val MIN_GROUP_CHAT_AGE = 18
        private const val USER_REFERRAL_LINK = "https://invite.example/invite/?referralID=%s"
    }
}
