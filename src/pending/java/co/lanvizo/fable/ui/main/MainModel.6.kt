package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.User
import co.lanvizo.data.isSubscribed
import co.lanvizo.data.updatedWith
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.internal.toImmutableList
import timber.log.Timber

class MainModel(
    private val dispatch: (Any) -> Unit,
    private val userRepository: UserRepository,
    private val repository: FableRepository,
    private val databaseSocialConnectionRepository: DatabaseSocialConnectionRepository
): ViewModel() {

    companion object

    // Polls the profile every 500 ms until the user is subscribed.
    private suspend fun waitForSubscription(): User? {
        var user: User? = null

        while (!user.isSubscribed()) {
            delay(500)

            val userProfile = userRepository.getProfile()

            // A failed request keeps the last profile and polling continues.
            if (userProfile is NetworkResponse.Success) {
                user = userProfile.body
            }
        }

        return user
    }

    suspend fun waitForSubscriptionChange(
        club: Club,
        postJoinClubAction: ClubOpenedAction?,
        postSubscribeAction: PostSubscribeAction,
        origin: AnalyticsOrigin
    ) {
        val user: User? = withContext(Dispatchers.IO) {
            try {
                // Ten-second cap, after which the result is null; it is the only bound on the
                // polling loop, so the wait ends after about 20 profile requests.
                withTimeoutOrNull(10000) {
                    waitForSubscription()
                }
            } catch (exception: Exception) {
                Timber.e("waitForSubscriptionFailed: ${exception.localizedMessage}")
                null
            }
        }

        // The progress dialog is dismissed on both outcomes, before any result or alert is
        // dispatched.
        dispatch(FableAction.UI.DismissProgressDialog)

        if (user != null) {
            dispatch(FableAction.UserAction.GetMeResult(FableResult.success(user)))

            when (postSubscribeAction) {
                PostSubscribeAction.JOIN_PUBLIC_CLUB -> dispatch(FableAction.ClubAction.JoinPublicClub(club.id, postJoinClubAction, origin))

                PostSubscribeAction.CHAT_PUBLIC_CLUB -> dispatch(
                    FableNavigation.GoToJoinClubDialog(
                    club,
                    origin,
                    postJoinClubAction
                )
                )
            }
        }
        else {
            dispatch(FableAction.UI.ShowAlertDialog(R.string.subscribe_post_join_failed, true))
        }
    }

    suspend fun updateSocialNetwork(userId: String) {
        withContext(Dispatchers.IO) {
            val followers = fetchSocialNetworkFollowers(userId)
            // Keyed by id, so someone who is both a follower and followed ends up as one merged
            // entry.
            val followersByUserId = followers.associateBy(SocialConnection::id).toMutableMap()

            val following = fetchSocialNetworkFollowing(userId)

            following
                .forEach {
                    followersByUserId[it.id] = followersByUserId[it.id].updatedWith(it)
                }

            databaseSocialConnectionRepository.cacheAllSocialConnections(
                cachedSocialConnections = followersByUserId.values.toList(),
                followedUserIds = following.map(SocialConnection::id),
                followingUserIds = followers.map(SocialConnection::id)
            )
        }
    }

    private suspend fun fetchSocialNetworkFollowers(userId: String): List<SocialConnection> {
        val followers = mutableListOf<SocialConnection>()

        withContext(Dispatchers.IO) {
            var page = 0

            while (true) {
                val response = try {
                    // Pages of 100, e.g. page 2 requests offset 200.
                    userRepository.getUserFollowers(userId = userId, limit = 100, offset = page * 100)
                }
                catch (ex: Exception) {
                    // A thrown error takes the same path as a failed response.
                    NetworkResponse.UnknownError(ex)
                }

                if (response is NetworkResponse.Success) {
                    followers += response.body.results

                    page++

                    if (response.body.next == null) {
                        break
                    }
                }
                else {
                    // On failure, paging stops and the followers gathered so far are returned, so
                    // the list can be partial.
                    withContext(Dispatchers.Main) {
                        Timber.e("fetchSocialNetworkFollowers failed for $userId at page $page: $response")
                    }

                    break
                }
            }
        }

        return followers.toImmutableList()
    }

}
