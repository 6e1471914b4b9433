/*
 * Caches a user's social connections in one SQLDelight table and reads them back as single rows,
 * lists or flows that re-query whenever the table changes. Each row carries a nullable
 * following_index and followers_index. cacheAllSocialConnections rebuilds the table from scratch,
 * with each index taken from its position in the given id lists. updateSocialConnections merges
 * incoming data into the stored rows and hands out indexes after the greatest stored one. Both
 * writes run in one transaction that logs on commit or rollback.
 */
package co.lanvizo.core

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.updatedWith
import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.sqldelight.SelectAllFollowers
import co.lanvizo.sqldelight.SelectAllFollowing
import co.lanvizo.sqldelight.Social_connection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Flow mapping and updateSocialConnections run on dispatcherIo, which defaults to Dispatchers.IO;
 * the other suspend reads and deletes run on the caller's context.
 */
internal class FableDatabaseSocialConnectionRepository(
    private val appDatabase: AppDatabase,
    private val dispatcherIo: CoroutineDispatcher = Dispatchers.IO,
) : DatabaseSocialConnectionRepository {

    /**
     * Every write goes through here, so each row gets time_cached set to the current wall-clock
     * millis, and follow_requested is converted with toLong() for its column.
     */
    private fun insertOrReplaceSocialConnection(
        connection: SocialConnection,
        followingIndex: Long?,
        followersIndex: Long?,
    ) {
        appDatabase.socialConnectionQueries.insert(
            id = connection.id,
            display_name = connection.user.display_name,
            pronouns = connection.user.pronouns,
            pic = connection.user.pic,
            following_index = followingIndex,
            followers_index = followersIndex,
            follow_requested = connection.follow_requested.toLong(),
            time_cached = System.currentTimeMillis(),
        )
    }

    /**
     * Because the delete and all inserts share one transaction, a failed insert rolls back to the
     * previous cache instead of leaving an emptied table.
     */
    override suspend fun cacheAllSocialConnections(
        connections: List<SocialConnection>,
        following: List<String>,
        followers: List<String>,
    ) {
        appDatabase.socialConnectionQueries.transaction {
            afterRollback {
                Timber.e("Forced to rollback cacheSocialConnections change!")
            }
            afterCommit {
                Timber.i("Successfully cached user's ${connections.size} social connections on DB")
            }
            // Positions are zero-based: following = ["a", "b"] maps a to 0 and b to 1, and a
            // connection in neither list gets null for both indexes; a duplicated id keeps its
            // last position.
            val followingIndexMap = following.mapIndexed { index, id -> id to index }.toMap()
            val followersIndexMap = followers.mapIndexed { index, id -> id to index }.toMap()

            // Clear all cached social connections
            appDatabase.socialConnectionQueries.deleteAll()

            // Inserting all the profiles into the database
            connections.forEach { connection ->
                insertOrReplaceSocialConnection(
                    connection = connection,
                    followingIndex = followingIndexMap[connection.id]?.toLong(),
                    followersIndex = followersIndexMap[connection.id]?.toLong(),
                )
            }
        }
    }

    /**
     * Returns null when no row has this id.
     */
    override suspend fun getSocialConnection(userId: String): SocialConnection? =
        appDatabase.socialConnectionQueries.selectById(userId).executeAsOneOrNull()?.toFableConnection()

    /**
     * The returned flow emits null while no row exists and emits again after each change to the
     * query's table.
     */
    override suspend fun getSocialConnectionFlow(userId: String): Flow<SocialConnection?> =
        appDatabase.socialConnectionQueries.selectById(userId).asFlow()
            .mapToOneOrNull(dispatcherIo)
            .map { it?.toFableConnection() }

    override suspend fun deleteSocialConnection(id: String) {
        appDatabase.socialConnectionQueries.deleteById(id)
    }

    /**
     * Social_connection is the generated row type; toFableConnection turns each row into the
     * domain model.
     */
    override suspend fun getAllSocialConnections(): List<SocialConnection> =
        appDatabase.socialConnectionQueries.selectAll().executeAsList().map(Social_connection::toFableConnection)

    override fun getSocialConnectionsByIdFlow(userIds: Set<String>): Flow<List<SocialConnection>> =
        appDatabase.socialConnectionQueries.selectManyById(userIds).asFlow()
            .mapToList(dispatcherIo)
            .map { connections ->
                connections.map(Social_connection::toFableConnection)
            }

    override suspend fun getAllSocialConnectionsFlow(): Flow<List<SocialConnection>> =
        appDatabase.socialConnectionQueries.selectAll().asFlow()
            .mapToList(dispatcherIo)
            .map { connections ->
                connections.map(Social_connection::toFableConnection)
            }

    /**
     * The follower and following queries return their own generated row types, so each has its own
     * mapper.
     */
    override suspend fun getSocialFollowers(): List<SocialConnection> =
        appDatabase.socialConnectionQueries.selectAllFollowers().executeAsList().map(SelectAllFollowers::toFableConnection)

    override suspend fun getSocialFollowing(): List<SocialConnection> =
        appDatabase.socialConnectionQueries.selectAllFollowing().executeAsList().map(SelectAllFollowing::toFableConnection)

    override suspend fun getSocialFollowersFlow(): Flow<List<SocialConnection>> =
        appDatabase.socialConnectionQueries.selectAllFollowers().asFlow()
            .mapToList(dispatcherIo)
            .map { connections ->
                connections.map(SelectAllFollowers::toFableConnection)
            }

    override suspend fun getSocialFollowingFlow(): Flow<List<SocialConnection>> =
        appDatabase.socialConnectionQueries.selectAllFollowing().asFlow()
            .mapToList(dispatcherIo)
            .map { connections ->
                connections.map(SelectAllFollowing::toFableConnection)
            }

    /**
     * True only when getFollowing yields a row for this id.
     */
    override suspend fun isSocialFollowing(userId: String): Boolean =
        appDatabase.socialConnectionQueries.getFollowing(userId).executeAsOneOrNull() != null

    override suspend fun isSocialFollower(userId: String): Boolean =
        appDatabase.socialConnectionQueries.getFollower(userId).executeAsOneOrNull() != null

    /**
     * Falls back to 0L when the query yields no value, such as on an empty table.
     */
    override suspend fun leastRecentSocialConnectionUpdate() =
        appDatabase.socialConnectionQueries.leastRecentUpdate().executeAsOneOrNull() ?: 0L

    override suspend fun mostRecentSocialConnectionUpdate() =
        appDatabase.socialConnectionQueries.mostRecentUpdate().executeAsOneOrNull() ?: 0L

    override suspend fun mostRecentSocialConnectionUpdateFlow(): Flow<SocialConnection?> =
        appDatabase.socialConnectionQueries.getMostRecentlyUpdated().asFlow()
            .mapToOneOrNull(dispatcherIo)
            .map { it?.toFableConnection() }

    /**
     * withContext moves all the database work onto dispatcherIo, whatever context the caller is
     * on.
     */
    override suspend fun updateSocialConnections(newConnections: List<SocialConnection>) {
        withContext(dispatcherIo) {
            appDatabase.socialConnectionQueries.transaction {
                afterRollback {
                    Timber.e("Forced to rollback updateSocialConnections change!")
                }
                afterCommit {
                    Timber.i("Successfully updated user's social connections on DB")
                }
                // One query loads the stored rows for all incoming ids, keyed by id for the
                // lookups below.
                val connectionsMap = appDatabase.socialConnectionQueries.selectManyById(
                    newConnections.map { it.id },
                ).executeAsList().associateBy { it.id }

                // updatedWith merges each incoming connection into its stored version, with a null
                // receiver when no row exists yet.
                val validConnections = newConnections.map { connection ->
                    connectionsMap[connection.id]?.toFableConnection().updatedWith(connection)
                }

                // Counters start from the greatest stored index, or 0, and are pre-incremented, so
                // with a max of 4 two new followings get 5 and 6; on an empty table the first new
                // index is 1.
                var runningFollowingIndex =
                    appDatabase.socialConnectionQueries.greatestFollowingIndex().executeAsOneOrNull()?.max ?: 0L

                var runningFollowersIndex =
                    appDatabase.socialConnectionQueries.greatestFollowersIndex().executeAsOneOrNull()?.max ?: 0L

                for (connection in validConnections) {
                    val existingConnection = connectionsMap[connection.id]

                    // Trace: a stored row with index 3 and is_following true keeps 3; is_following
                    // false always clears the index, even when one was stored.
                    val newFollowingIndex = when {
                        // Newly following without a stored following_index, so take the next one
                        existingConnection?.following_index == null && connection.is_following == true -> ++runningFollowingIndex
                        // Not following, so no following index
                        connection.is_following == false -> null
                        // Reached only when is_following is null and no row is stored, so the
                        // connection gets no following index.
                        existingConnection == null -> null
                        // Otherwise keep the stored following index
                        else -> existingConnection.following_index
                    }

                    // Same rules as the following index, applied with follows_you, followers_index
                    // and their own running counter.
                    val newFollowersIndex = when {
                        // Newly a follower without a stored followers_index, so take the next one
                        connection.follows_you == true && existingConnection?.followers_index == null -> ++runningFollowersIndex
                        // Not a follower, so no followers index
                        connection.follows_you == false -> null
                        existingConnection == null -> null
                        // Otherwise keep the stored followers index
                        else -> existingConnection.followers_index
                    }

                    // The row is written back with the computed indexes and a fresh time_cached.
                    insertOrReplaceSocialConnection(connection, newFollowingIndex, newFollowersIndex)
                }
            }
        }
    }
}
