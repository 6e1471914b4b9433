/*
 * Backs the header of a user profile screen: it loads one user, derives the values the header
 * shows, and publishes them as one immutable state on a StateFlow. init starts two collectors. One
 * streams the user from the store, cached first and then refreshed, and passes each value through
 * updateUserInfo. The other watches the stored social connection and updates isFollowing.
 * updateUserInfo fetches the relationship for other users and writes it to the database, so the
 * follow flag reaches the state through that second collector rather than directly. handleEvent
 * turns UI events into dispatched actions, navigation and analytics, and most of its branches read
 * user, so a user must have loaded first.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.PerformanceLogging
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.store.UserKey
import co.lanvizo.core.store.UserStore
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.network.SocialNetworkFragment
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.ContextMenuActions
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import timber.log.Timber

/**
 * Every dependency defaults to an instance taken from FableGraph, so the ViewModel can be built
 * with no arguments or with any collaborator replaced, for example the dispatch and track lambdas.
 */
class PublicProfileHeaderModule(
    internal val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    internal val track: (FableAnalytics) -> Unit = FableGraph.app.track,
    internal val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val databaseSocialConnectionRepository: DatabaseSocialConnectionRepository = FableGraph.database.socialConnectionRepository,
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val userStore: UserStore = FableGraph.store.userStore,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
) : ViewModel() {
    /**
     * May be called more than once, since successful block and unblock both call it again.
     * Cancelling the previous jobs first leaves exactly one pair of collectors, keyed to the
     * newest userId. isCurrentUser must be set before the store key is built because it is part of
     * UserKey.
     */
    fun init(userId: String) {
        this.userId = userId
        isCurrentUser = appStateRepository.isCurrentUser(userId)
        userJob?.cancel()
        connectionJob?.cancel()

        // Observer for User (Get User data from cache or network)
        userJob = viewModelScope.launch {
            // Starts the profile load timer; the matching end call runs on the first Data response
            // below.
            PerformanceLogging.logProfileBeginOnStartTime()
            // A cached read with refresh set emits any cached user and then a fresh one from the
            // source, so updateUserInfo and emitState can run several times for a single init.
            userStore.getStore().stream(
                StoreReadRequest.cached(
                    key = UserKey(userId = userId, isCurrentUser = isCurrentUser),
                    refresh = true,
                ),
            ).collect { response: StoreReadResponse<User> ->
                when (response) {
                    is StoreReadResponse.Data -> {
                        updateUserInfo(response.value)
                        // measuredLoadTime is never reset, not even by init, so the load time and
                        // the ProfileStart event are recorded at most once for each ViewModel
                        // instance.
                        if (!measuredLoadTime) {
                            measuredLoadTime = true
                            PerformanceLogging.logProfileEndOnStartTime()
                            PerformanceLogging.trackProfileEventStartTime { fpsCount ->
                                track(
                                    FableAnalytics.Performance.ProfileStart(
                                        userId = appStateRepository.currentUser.id,
                                        profileUserId = userId,
                                        isActive = currentCoroutineContext().isActive,
                                        elapsedTime = fpsCount,
                                    ),
                                )
                            }
                        }
                    }
                    is StoreReadResponse.Error -> {
                        // The exception wraps the store's error message, or the response's own
                        // text when it has none. Nothing here stops the collection, so later
                        // responses are still handled.
                        FableLog.e(
                            message = "Error loading profile",
                            throwable = PublicProfileHeaderException(response.errorMessageOrNull() ?: response.toString()),
                        )
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                messageRes = co.lanvizo.ui.R.string.error_getting_profile,
                            ),
                        )
                    }
                    else -> {
                        // No-op
                    }
                }
            }
        }

        // Observer for Social Connections
        connectionJob = viewModelScope.launch {
            // distinctUntilChanged drops repeated equal connection values. A null connection or a
            // null is_following leaves isFollowing as it was.
            databaseSocialConnectionRepository.getSocialConnectionFlow(userId = userId).distinctUntilChanged().collect { connection ->
                val isFollowing = connection?.is_following
                if (isFollowing != null) {
                    this@PublicProfileHeaderModule.isFollowing = isFollowing
                    // emitState reads the lateinit user. A connection that arrives before the
                    // first user load only stores the flag, and updateUserInfo's later emitState
                    // includes it.
                    if (::user.isInitialized) {
                        // verify our user data is initialized
                        emitState()
                    }
                }
            }
        }
    }

    /**
     * Update UI with user info when user information is received.
     */
    suspend fun updateUserInfo(user: User?) {
        // A null user changes nothing and emits no state.
        if (user == null) return

        // userId is replaced with the id carried by the loaded user, which analytics later reads.
        userId = user.id

        this.user = user

        description = computeUserDescriptionString(user)

        // Blocked in either direction counts, so the header hides the same parts whichever side
        // did the blocking.
        isBlocked = user.is_blocked || user.blocked_you

        // Only another user's profile fetches a relationship. This call suspends until the network
        // returns, so the emitState at the end of this method runs after it.
        if (!isCurrentUser) {
            getSocialNetworkRelationship(appStateRepository.currentUser.id, user.id)
        }

        // Render connect social networks section if there are any
        userSocialNetworks = getSocialNetworksForUser()

        // Match Score
        matchString = makeMatchString(similarityScore = user.similarity_score)

        // Show the shelfie button only when the monthly wrap isn't shown
        showShelfie = !eomWrapEnabled

        emitState()
    }

    /**
     * Helper method for updating user's info. Concatenates pronouns and bio appropriately.
     */
    private fun computeUserDescriptionString(user: User): String {
        // For pronouns "she/her" and bio "Reader" the result is "she/her • Reader". If only one is
        // present there is no separator, and if both are null the result is empty.
        val desc = StringBuilder()
        desc.append(user.pronouns ?: "")
        if (user.pronouns.isNotNullOrEmpty() && user.bio.isNotNullOrEmpty()) desc.append(" \u2022 ")
        desc.append(user.bio ?: "")
        return desc.toString()
    }

    private fun makeMatchString(similarityScore: Float?): String {
        // A score of 0.873 gives 87.3, and toInt truncates that to 87, giving "87% Match". A null
        // score gives the text null% Match, but emitState then sets shouldShowMatchScore false, as
        // it does for any score of 0 or below.
        val similarityPct = (similarityScore?.times(PERCENT_MULTIPLIER))?.toInt()
        return "$similarityPct% Match"
    }

    /**
     * The when is the function's value, so each event type is handled in exactly one branch.
     * Branches that read user throw if no user has loaded yet.
     */
    suspend fun handleEvent(event: PublicProfileHeaderEvent) =
        when (event) {
            is PublicProfileHeaderEvent.OnProfileSettingsButtonClick -> {
                dispatch(FableNavigation.GoToSettingsPage)
                track(FableAnalytics.Settings.Opened)
            }
            is PublicProfileHeaderEvent.OnEditProfileButtonClick -> {
                dispatch(FableNavigation.GoToEditProfilePage)
                track(FableAnalytics.Settings.EditProfile)
            }
            // The menu joins the profile actions from ContextMenuActions with a single block or
            // unblock item, chosen from the current isBlocked.
            PublicProfileHeaderEvent.OnMoreOptionsClick -> {
                val contextMenuSpec =
                    ContextMenuSpec(
                        menuTitleResId = R.string.public_profile_options_title,
                        items =
                            ContextMenuActions.userProfileActions(
                                reportedUser = user,
                                currentUser = appStateRepository.currentUser,
                            ) + actionBlockUser(user, isBlocked),
                    )
                dispatch(FableAction.UI.ShowContextMenu(contextMenuSpec))
            }
            is PublicProfileHeaderEvent.OnUserBlock -> {
                // Only shows a confirmation dialog. The block request starts from the positive
                // button, which dismisses the dialog and launches blockUser in viewModelScope; the
                // outlined cancel button only closes it.
                val alertDialogSpecs =
                    AlertDialogSpecs.Warning(
                        titleRes = co.lanvizo.ui.R.string.block_user_title,
                        messageArgs = listOf(user.display_name ?: ""),
                        messageRes = co.lanvizo.ui.R.string.block_user_message,
                        positiveButton =
                            AlertDialogButtonSpecs.StandardButton(
                                action = { dialog, _ ->
                                    dialog?.dismiss()
                                    viewModelScope.launch { blockUser(event.userId, user.display_name ?: "") }
                                },
                                textRes = co.lanvizo.ui.R.string.block,
                            ),
                        negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton(),
                    )
                dispatch(FableAction.UI.ShowFableAlertDialog(alertDialogSpecs))
            }
            is PublicProfileHeaderEvent.OnUserUnblock -> {
                // On success the blocked flag is cleared and both observers restart, so the
                // profile reloads in its unblocked form. On any other response an alert is shown.
                // emitState runs in both cases.
                when (userRepository.unBlockorUnmuteUser(event.userId)) {
                    is NetworkResponse.Success -> {
                        isBlocked = false
                        init(userId = event.userId)
                    }
                    else -> {
                        dispatch(FableAction.UI.ShowAlertDialog(co.lanvizo.ui.R.string.network_error_alert))
                    }
                }
                emitState()
            }
            is PublicProfileHeaderEvent.OnFollowingButtonClick -> toggleSocialConnection()
            is PublicProfileHeaderEvent.OnViewNetworkClicked -> dispatch(FableNavigation.GoToSocialNetwork(userId = user.id, tabIndex = SocialNetworkFragment.TAB_FOLLOWERS))
            PublicProfileHeaderEvent.OnBackButtonClick -> dispatch(FableNavigation.GoBack)
            PublicProfileHeaderEvent.OnShareUserClick -> dispatch(FableAction.UserAction.ShareUser(user = user))
            is PublicProfileHeaderEvent.OnSocialNetworkClicked -> {
                sendSocialNetworkAnalytics(event)
                dispatch(FableAction.ShareAction.OpenWebLink(url = event.socialUrl))
            }
            is PublicProfileHeaderEvent.OnProfileClicked -> dispatch(FableNavigation.GoToImageDetailFragmentMain(imagePath = event.userPhotoUrl))
            is PublicProfileHeaderEvent.OnPillClicked -> dispatch(FableNavigation.GoToPillExplainerDialog(pillType = event.type))
            // The monthly wrap opens only when its assets are already held in app state; otherwise
            // a snackbar is shown instead of navigating.
            PublicProfileHeaderEvent.OnEomWrapClick -> {
                if (appStateRepository.getState().books.eomWrapAssets == null) {
                    dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.eom_not_cached))
                } else {
                    dispatch(FableNavigation.GoToEomWrap(origin = AnalyticsOrigin.PublicProfile))
                }
            }

            // Both wrap and shelfie open an authenticated web view tagged with the public profile
            // origin, passing the same trailing null and true arguments.
            PublicProfileHeaderEvent.OnShelfieClick ->
                dispatch(
                    FableNavigation.GoToAuthenticatedWebView(
                        "https://books.example/profile/shelfie",
                        AnalyticsOrigin.PublicProfile,
                        null,
                        true,
                    ),
                )
            PublicProfileHeaderEvent.OnEoyWrapClick ->
                dispatch(
                    FableNavigation.GoToAuthenticatedWebView(
                        "https://books.example/profile/wrap",
                        AnalyticsOrigin.PublicProfile,
                        null,
                        true,
                    ),
                )
        }

    /**
     * The request runs on the IO dispatcher. Any exception is logged and turned into null, which
     * falls into the else branch and shows the same network error alert as a failed response.
     */
    internal suspend fun blockUser(
        userId: String,
        userDisplayName: String,
    ) {
        val networkResponse =
            withContext(Dispatchers.IO) {
                try {
                    userRepository.blockUser(userId = userId)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to block user $user")
                    null
                }
            }

        when (networkResponse) {
            is NetworkResponse.Success -> {
                // On success the Common flag is set and isBlocked turns true before init restarts
                // the observers. The toast uses the display name captured when the dialog was
                // built.
                Common.setUserJustBlockedOtherUser(true)
                isBlocked = true
                init(userId = userId)
                dispatch(
                    FableAction.UI.ShowToast(
                        messageRes = co.lanvizo.ui.R.string.block_user_success,
                        formatArgs = listOf(userDisplayName),
                    ),
                )
            }
            else -> dispatch(FableAction.UI.ShowAlertDialog(co.lanvizo.ui.R.string.network_error_alert))
        }
        emitState()
    }

    /**
     * This when is the function's value and has no else branch, so each new SocialNetworkType
     * needs its own analytics event here. userId is the field last set by init or updateUserInfo.
     */
    private fun sendSocialNetworkAnalytics(event: PublicProfileHeaderEvent.OnSocialNetworkClicked) =
        when (event.type) {
            SocialNetworkType.GOODREADS -> track(FableAnalytics.Profile.TappedGoodreadsButton(link = event.socialUrl, userId = userId))
            SocialNetworkType.INSTAGRAM -> track(FableAnalytics.Profile.TappedInstagramButton(link = event.socialUrl, userId = userId))
            SocialNetworkType.LINKEDIN -> track(FableAnalytics.Profile.TappedLinkedInButton(link = event.socialUrl, userId = userId))
            SocialNetworkType.TIKTOK -> track(FableAnalytics.Profile.TappedTikTokButton(link = event.socialUrl, userId = userId))
            SocialNetworkType.TWITTER -> track(FableAnalytics.Profile.TappedTwitterButton(link = event.socialUrl, userId = userId))
            SocialNetworkType.YOUTUBE -> track(FableAnalytics.Profile.TappedYouTubeButton(link = event.socialUrl, userId = userId))
        }

    /**
     * The item's identifier string, text and click path depend on isBlocked: a blocked user gets
     * an unblock item and any other user gets a block item.
     */
    private suspend fun actionBlockUser(
        user: User,
        isBlocked: Boolean,
    ): ContextMenuSpec.Item.ActionButton = if (isBlocked) {
        // onClick does not suspend. Unblock is launched in viewModelScope so the clicking thread
        // does not wait for the network request; block bridges into handleEvent with runBlocking.
        ContextMenuSpec.Item.ActionButton(
            "co.lanvizo.common.ui.context_menu.ContextMenuSpec:UnblockUser",
            iconResId = co.lanvizo.redux.R.drawable.ic_block_user,
            textResId = co.lanvizo.redux.R.string.options_item_unblock_user_profile,
            clickAction = {
                viewModelScope.launch {
                    handleEvent(PublicProfileHeaderEvent.OnUserUnblock(userId = user.id))
                }
            },
        )
    } else {
        ContextMenuSpec.Item.ActionButton(
            "co.lanvizo.common.ui.context_menu.ContextMenuSpec:BlockUser",
            textResId = co.lanvizo.redux.R.string.options_item_block_user_profile,
            iconResId = co.lanvizo.redux.R.drawable.ic_block_user,
            clickAction = {
                runBlocking {
                    // runBlocking holds the clicking thread until handleEvent returns. For
                    // OnUserBlock that only dispatches the confirmation dialog, and the network
                    // call starts later from the dialog's button.
                    handleEvent(PublicProfileHeaderEvent.OnUserBlock(userId = user.id))
                }
            },
        )
    }

    /**
     * The flag flips as soon as the follow or unfollow action is dispatched, so the button updates
     * at once. A later value from the connection observer overwrites it with whatever the database
     * holds.
     */
    private suspend fun toggleSocialConnection() {
        if (isFollowing) {
            // Currently following, need to unfollow
            dispatch(FableAction.SocialNetworkAction.UnfollowUser(userId = user.id, origin = AnalyticsOrigin.PublicProfile))
            isFollowing = false
        } else {
            // Not currently following, need to follow
            dispatch(FableAction.SocialNetworkAction.FollowUser(userId = user.id, origin = AnalyticsOrigin.PublicProfile))
            isFollowing = true
        }

        emitState()
    }

    /**
     * Get the relationship (social connection status between the currently authenticated user and another user)
     * @param currentUserId the user ID of the authenticated user
     * @param otherUserId the user ID of another user (other than the currently authenticated user)
     */
    private suspend fun getSocialNetworkRelationship(
        currentUserId: String,
        otherUserId: String,
    ) {
        val networkResponse =
            userRepository.getRelationship(
                myId = currentUserId,
                otherUserId = otherUserId,
            )

        when (networkResponse) {
            is NetworkResponse.Success -> {
                val connection = networkResponse.body
                // A mismatched id is only logged, and the connection is still written to the
                // database.
                if (otherUserId != connection.id) {
                    Timber.e("Response was for a userId (${connection.id}) that was NOT the one requested ($otherUserId)!")
                }

                // Persist the SocialConnection relationship to the database, so the follow/unfollow button shows the correct state.
                databaseSocialConnectionRepository.updateSocialConnection(newConnection = connection)
            }
            is NetworkResponse.ApiError -> {
                // A 404 is not reported to the user. Every other API error, and every non-API
                // failure, shows the same follower-info snackbar.
                if (networkResponse.code != 404) {
                    dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.network_error_getting_follower_info))
                }
            }
            else -> {
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.network_error_getting_follower_info))
            }
        }
    }

    /**
     * Builds the whole state from the fields on every call and needs user to be initialized. The
     * wrap preview requires the current user, wrap enabled, and not only the TV shows category.
     * The shelfie preview requires the current user and showShelfie, which updateUserInfo sets to
     * the opposite of eomWrapEnabled, so the two previews are never both shown.
     */
    internal suspend fun emitState() {
        val previewWrapVisible = isCurrentUser && eomWrapEnabled && !appStateRepository.hasUserOnlySelectedTVShowsCategory()
        val previewShelfieVisible = isCurrentUser && showShelfie
        mutableState.emit(
            PublicProfileHeaderState(
                user = user,
                userDescription = description,
                isFollowing = isFollowing,
                isCurrentUser = isCurrentUser,
                socialNetworks = userSocialNetworks,
                shouldShowEditorialBadge = user.is_editor,
                shouldShowModeratorBadge = user.is_moderator,
                shouldShowMatchScore = user.similarity_score?.let { it > 0f } ?: false,
                shouldShowReadingGoal = !isBlocked,

                matchString = matchString,
                isBlocked = isBlocked,
                showEomWrap = previewWrapVisible,
                showShelfie = previewShelfieVisible,
            ),
        )
    }

    /**
     * Helper to get the social networks the user has added URLs for in their Fable profile.
     * The strings are loaded from the user object.
     */
    private fun getSocialNetworksForUser(): List<SocialNetworkInfo> {
        // Links are added in a fixed order: Goodreads, Instagram, LinkedIn, TikTok, Twitter,
        // YouTube. A network is skipped when its URL fails isNotNullOrEmpty, so a user with no
        // links gets an empty list and the header shows no social section.
        val socialNetworks = mutableListOf<SocialNetworkInfo>()
        user.goodreads_url.takeIf { it.isNotNullOrEmpty() }?.run {
            socialNetworks +=
                SocialNetworkInfo(
                    type = SocialNetworkType.GOODREADS,
                    url = this,
                    icon = R.drawable.ic_goodreads,
                    contentDescription = R.string.content_description_goodreads_link,
                )
        }
        user.instagram_url.takeIf { it.isNotNullOrEmpty() }?.run {
            socialNetworks +=
                SocialNetworkInfo(
                    type = SocialNetworkType.INSTAGRAM,
                    url = this,
                    icon = R.drawable.ic_insta_new,
                    contentDescription = R.string.content_description_instagram_link,
                )
        }
        user.linkedin_url.takeIf { it.isNotNullOrEmpty() }?.run {
            socialNetworks +=
                SocialNetworkInfo(
                    type = SocialNetworkType.LINKEDIN,
                    url = this,
                    icon = R.drawable.ic_linkedin,
                    contentDescription = R.string.content_description_linkedin_link,
                )
        }
        user.tiktok_url.takeIf { it.isNotNullOrEmpty() }?.run {
            socialNetworks +=
                SocialNetworkInfo(
                    type = SocialNetworkType.TIKTOK,
                    url = this,
                    icon = R.drawable.ic_tiktok_new,
                    contentDescription = R.string.content_description_tiktok_link,
                )
        }
        user.twitter_url.takeIf { it.isNotNullOrEmpty() }?.run {
            socialNetworks +=
                SocialNetworkInfo(
                    type = SocialNetworkType.TWITTER,
                    url = this,
                    icon = R.drawable.ic_twitter,
                    contentDescription = R.string.content_description_twitter_link,
                )
        }
        user.youtube_url.takeIf { it.isNotNullOrEmpty() }?.run {
            socialNetworks +=
                SocialNetworkInfo(
                    type = SocialNetworkType.YOUTUBE,
                    url = this,
                    icon = R.drawable.ic_youtube,
                    contentDescription = R.string.content_description_youtube_link,
                )
        }
        // toList returns a separate read-only list, so the list stored in the state is not the
        // mutable builder.
        return socialNetworks.toList()
    }

    /**
     * Set by init and overwritten by updateUserInfo; it is read for analytics.
     */
    private lateinit var userId: String
    private var isCurrentUser: Boolean = false
    private var isBlocked: Boolean = false
    /**
     * Written by the connection collector and by toggleSocialConnection; the last write wins.
     */
    internal var isFollowing: Boolean = false
    internal var measuredLoadTime: Boolean = false
    private var showShelfie: Boolean = false
    /**
     * Lateinit until the first non-null user arrives. emitState and most event branches depend on
     * it.
     */
    internal lateinit var user: User
    private var description: String = ""
    /**
     * Evaluated once, when the ViewModel is constructed, from either the feature flag or app
     * state. Later changes to either have no effect on this instance.
     */
    private val eomWrapEnabled: Boolean =
        featureManager.isEnabled(FeatureFlag.FORCE_SHOW_EOM_WRAP) || appStateRepository.monthlyWrapVisible()
    private var userSocialNetworks: List<SocialNetworkInfo> = emptyList()
    private var matchString: String = ""
    /**
     * Kept so that init can cancel the collectors from an earlier call before it starts new ones.
     */
    private var userJob: Job? = null
    private var connectionJob: Job? = null

    /**
     * Property initializers run in declaration order, so description is already empty when this
     * placeholder state is built. The state holds a null user until the first emitState replaces
     * it.
     */
    private val mutableState =
        MutableStateFlow(
            PublicProfileHeaderState(
                user = null,
                userDescription = description,
                isFollowing = false,
                isCurrentUser = false,
                shouldShowEditorialBadge = false,
                shouldShowModeratorBadge = false,
                shouldShowMatchScore = false,
                matchString = "",

            ),
        )

    /**
     * Exposes the mutable flow to observers as a read-only StateFlow.
     */
    val state: StateFlow<PublicProfileHeaderState>
        get() = mutableState

    companion object {
        /**
         * Converts the fractional similarity score into a percentage, so 0.5 becomes 50.
         */
        const val PERCENT_MULTIPLIER = 100.0f
    }
}
