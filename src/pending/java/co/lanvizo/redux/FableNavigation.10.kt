package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType
import co.lanvizo.data.UserBookListV2

// Navigation actions for moving to search, settings, sign-in, sign-up, social network,
// reading dates and subscription pages.
sealed class FableNavigation : FableAction() {
    /**
     * Destinations without arguments are data objects: each has a single instance and a readable
     * toString, so matching a dispatched action needs no fields.
     */
    data object GoToSettingsPage : FableNavigation()
    data object GoToSettingsSubscriptionInfo : FableNavigation()
    data object GoToSubscribePage : FableNavigation()
    data object GoToSubscribePageFromDeepLink : FableNavigation()
    data object GoToSearchPageFromBookshelf : FableNavigation()
    /**
     * Data classes compare by all constructor values, so two actions with equal arguments are
     * equal.
     */
    data class GoToSearchPageFromReadingClub(val clubId: String, val contentType: ContentType) : FableNavigation()
    data class GoToSearchPageFromBookList(
        val origin: AnalyticsOrigin,
        val list: UserBookListV2,
        val contentType: ContentType,
        val searchBookInPreviewMode: Boolean = false,
    ) : FableNavigation()
    data class GoToSearchPageFromPoll(val index: Int) : FableNavigation()
    data object GoToSelectRoomForMilestone : FableNavigation()

    data object GoToSignInPage : FableNavigation()
    data object GoToSignUpFromSignIn : FableNavigation()
    data object GoToSignInFromSignUp : FableNavigation()
    data class GoToSignInFromReset(val email: String) : FableNavigation()

    data class GoToSocialNetwork(val userId: String, val tabIndex: Int = 0) : FableNavigation()
    /**
     * Either date may be null, and dates stay as raw strings with no format check here.
     */
    data class GoToStartFinishedDatesRead(
        val bookId: String,
        val userId: String,
        val startDate: String?,
        val finishedDate: String?,
    ) : FableNavigation()
    data class GoToSubscribePageFromChat(val club: Club) : FableNavigation()
}
