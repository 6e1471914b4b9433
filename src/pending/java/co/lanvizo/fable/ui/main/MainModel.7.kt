package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import co.lanvizo.core.FableRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.NetworkResponse.ApiError
import co.lanvizo.core.network.NetworkResponse.Success
import co.lanvizo.core.network.NetworkResponse.UnknownError
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.SocialConnection
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction.AnalyticsAction.SocialNetworkAction
import co.lanvizo.redux.FableAction.UI.ShowSnackbar
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import okhttp3.internal.toImmutableList
import timber.log.Timber

/**
 * Wraps user-repository calls for the main screen, turning failures into snackbars dispatched
 * through dispatch instead of thrown exceptions.
 */
class MainModel(
    val dispatch: (Any) -> Unit,
    private val userRepository: UserRepository,
    val repository: FableRepository
) : ViewModel() {

    private suspend fun fetchSocialNetworkFollowing(
        userId: String
    ): List<SocialConnection> {
        // Stays empty, and an empty list is returned, when the first page fails.
        val followees = mutableListOf<SocialConnection>()

        withContext(IO) {
            // Pages of 100 entries; offset counts the pages already requested
            var offset = 0
            do {
                val followingResponse = try {
                    // Offset is a page count, so the item offset is offset * 100: the third
                    // request (offset 2) skips 200 entries.
                    userRepository.getUserFollowing(userId, 100, offset * 100)
                } catch (error: Exception) {
                    // Exceptions become UnknownError so they take the same reporting path as API
                    // errors and never escape the loop.
                    UnknownError(error)
                }
                // Any non-Success response ends the loop through the while condition, so the pages
                // already collected are still returned.
                if (followingResponse !is Success) {
                    withContext(IO) {
                        when (followingResponse) {
                            is ApiError -> {
                                Timber.e("Bad Request, HTTP ${followingResponse.code}")
                                dispatch(
                                    ShowSnackbar(
                                        messageStringRes = R.string.network_error_getting_following
                                    )
                                )
                            }
                            is UnknownError -> {
                                Timber.e(followingResponse.error)
                                dispatch(
                                    ShowSnackbar(
                                        messageStringRes = R.string.network_error_getting_following
                                    )
                                )
                            }
                            else -> Unit
                        }
                    }
                } else {
                    followees.addAll(followingResponse.body.results)
                }
                // Paging also stops when next is null, even if the page was full.
                offset++
            } while (followingResponse is Success && followingResponse.body.next != null)
        }

        return followees.toImmutableList()
    }

    suspend fun updateSocialNetworkRelationship(myId: String, otherUserId: String) {
        val relationshipResponse = withContext(IO) {
            try {
                userRepository.getRelationship(myId, otherUserId)
            } catch (error: Exception) {
                UnknownError(error)
            }
        }
        when (relationshipResponse) {
            is Success -> {
                withContext(IO) {
                    val relationship = relationshipResponse.body

                    val connection = SocialConnection(
                        toUserId = otherUserId,
                        relationship = relationship
                    )
                    // The connection is stored only after a successful lookup, keyed by
                    // otherUserId.
                    repository.socialConnectionsDao().insertSocialConnections(connection)
                }
            }
            is ApiError -> {
                when (relationshipResponse.code) {
                    // A 404 leaves the stored connection unchanged and shows nothing.
                    404 -> {
                        // A missing relationship is not reported to the user
                    }
                    else -> {
                        dispatch(
                            ShowSnackbar(
                                messageStringRes = co.lanvizo.ui.R.string.network_error_getting_follower_info
                            )
                        )
                    }
                }
            }
            else -> {
                dispatch(
                    ShowSnackbar(
                        messageStringRes = co.lanvizo.ui.R.string.network_error_getting_follower_info
                    )
                )
            }
        }
    }

    suspend fun followUser(userId: String, origin: AnalyticsOrigin) {
        val followResponse = withContext(IO) {
            try {
                userRepository.followUser(userId)
            } catch (error: Exception) {
                UnknownError(error)
            }
        }

        when (followResponse) {
            is Success -> {
                withContext(IO) {
                    repository.socialConnectionsDao().insertSocialConnections(followResponse.body)
                }

                // The follow analytics event fires only after the returned connection has been
                // written locally.
                dispatch(SocialNetworkAction.FollowedUser(userId, origin))
            }
            else -> {
                dispatch(
                    ShowSnackbar(
                        messageStringRes = R.string.network_error_following
                    )
                )
            }
        }
    }
}
