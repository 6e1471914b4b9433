/*
 * Builds a Store5 cache of users keyed by UserKey, combining a network fetcher with a database
 * source of truth. The fetcher picks the current-user or the other-user endpoint, turns the
 * response body into a User, and throws when the request fails. Store5 writes fetched users into
 * the database, and readers observe them through the database flow.
 */
package co.lanvizo.core.store

import co.lanvizo.core.DatabaseUserRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.core.network.fableErrorMessage
import co.lanvizo.data.User
import co.lanvizo.data.UserProfile
import co.lanvizo.data.toUser
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import java.io.IOException

class UserStore(
    private val userRepository: UserRepository,
    private val databaseUserRepository: DatabaseUserRepository,
) {

    /**
     * Built once at construction, so every getStore call shares one cache and one source of truth.
     */
    private val store = buildStore()

    fun getStore(): Store<UserKey, User> {
        return store
    }

    private fun buildSourceOfTruth(): SourceOfTruth<UserKey, User, User> {
        // After the reader, the unnamed lambdas are the writer (inserting the user and replacing
        // any stored row), the delete for one key, and the delete for all users.
        return SourceOfTruth.of(reader = { key ->
            databaseUserRepository.getUserAsFableUserFlow(key.userId)
        }, { _, user ->
            databaseUserRepository.insertOrReplaceUsers(listOf(user))
        }, { key ->
            databaseUserRepository.deleteUser(key.userId)
        }, {
            databaseUserRepository.deleteAllUsers()
        })
    }

    private fun buildFetcher(): Fetcher<UserKey, User> {
        return Fetcher.of { key ->
            val networkResponse: NetworkResponse<*, FableError> = if (!key.isCurrentUser) {
                userRepository.getUserProfile(key.userId)
            } else {
                userRepository.getProfile()
            }

            when (networkResponse) {
                is NetworkResponse.Success -> {
                    // Either endpoint may return a User or a UserProfile; a UserProfile is
                    // converted, and any other body fails the fetch.
                    return@of when (val body = networkResponse.body) {
                        is User -> body
                        is UserProfile -> body.toUser()
                        else -> {
                            throw RuntimeException("Invalid user type")
                        }
                    }
                }

                else -> throw networkResponse.exception
                    ?: IOException(networkResponse.fableErrorMessage)
            }

        }
    }

    private fun buildStore(): Store<UserKey, User> {
        return StoreBuilder.from(
            fetcher = buildFetcher(), sourceOfTruth = buildSourceOfTruth()
        ).build()
    }

}
