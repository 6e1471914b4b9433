/*
 * Declares suspend operations over cached social connections: the bulk cache call takes the
 * connections with separate following and follower id lists, and reads come in one-shot and Flow
 * forms, including following-only and follower-only lists.
 */
package co.lanvizo.core

import co.lanvizo.data.SocialConnection
import kotlinx.coroutines.flow.Flow

interface DatabaseSocialConnectionRepository {

    suspend fun cacheAllSocialConnections(connections: List<SocialConnection>, following: List<String>, followers: List<String>)

    suspend fun getAllSocialConnections(): List<SocialConnection>

    suspend fun getAllSocialConnectionsFlow(): Flow<List<SocialConnection>>

    suspend fun mostRecentSocialConnectionUpdateFlow(): Flow<SocialConnection?>

    suspend fun mostRecentSocialConnectionUpdate(): Long?

    suspend fun leastRecentSocialConnectionUpdate(): Long?

    suspend fun updateSocialConnections(newConnections: List<SocialConnection>)
    /**
     * Default body wraps the single connection in a one-element list and delegates, so an
     * implementation only has to provide the batch update.
     */
    suspend fun updateSocialConnection(newConnection: SocialConnection) = updateSocialConnections(listOf(newConnection))

    suspend fun getSocialConnection(userId: String): SocialConnection?

    suspend fun getSocialConnectionFlow(userId: String): Flow<SocialConnection?>

    /**
     * Not suspend, unlike its neighbours, so it can be called outside a coroutine to obtain the
     * Flow.
     */
    fun getSocialConnectionsByIdFlow(userIds: Set<String>): Flow<List<SocialConnection>>

    suspend fun deleteSocialConnection(id: String)

    suspend fun isSocialFollowing(userId: String): Boolean

    suspend fun isSocialFollower(userId: String): Boolean

    suspend fun getSocialFollowing(): List<SocialConnection>

    suspend fun getSocialFollowingFlow(): Flow<List<SocialConnection>>

    suspend fun getSocialFollowers(): List<SocialConnection>

    suspend fun getSocialFollowersFlow(): Flow<List<SocialConnection>>
}
