/*
 * Caches User records in the local SQLDelight database and reads them back as User objects. Writes
 * switch to Dispatchers.IO and put a whole list into one transaction. Before each row is written,
 * the current is_stats_public value is read, so that a null incoming flag leaves the stored flag
 * unchanged. The partial path writes a smaller set of columns. The full path also stores contact
 * details, counts, serialized capabilities, and moderation and blocking flags. Reads are either
 * one-shot lookups or a Flow that emits again when the query is notified of changes.
 */
package co.lanvizo.core

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOneOrNull
import co.lanvizo.common.Common
import co.lanvizo.data.User
import co.lanvizo.sqldelight.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import java.time.Instant

class FableDatabaseUserRepository(
    private val appDatabase: AppDatabase,
) : DatabaseUserRepository {

    /**
     * Every user in the list is written in one transaction, so an exception partway through rolls
     * back the rows written earlier in the same call. An empty list writes nothing. Each row gets
     * time_cached from the current epoch milliseconds.
     */
    override suspend fun insertOrReplacePartialUsers(users: List<User>) {
        withContext(Dispatchers.IO) {
            appDatabase.userQueries.transaction {
                for (user in users) {

                    // Keep the stored is_stats_public when the incoming user doesn't carry one
                    val existingStatsPublic: Boolean? = appDatabase.userQueries
                        .selectById(id = user.id)
                        .executeAsOneOrNull()
                        ?.is_stats_public

                    // The selectById read must come before this write in the same transaction,
                    // because after the write the row would already hold the incoming value. For
                    // example, stored true and incoming null writes true, while stored true and
                    // incoming false writes false.
                    appDatabase.userQueries.insertPartial(
                        id = user.id,
                        display_name = user.display_name,
                        pronouns = user.pronouns,
                        pic = user.pic,
                        bio = user.bio,
                        title = user.title,
                        url = user.url,
                        goodreads_url = user.goodreads_url,
                        instagram_url = user.instagram_url,
                        linkedin_url = user.linkedin_url,
                        tiktok_url = user.tiktok_url,
                        twitter_url = user.twitter_url,
                        youtube_url = user.youtube_url,

                        referral_id = user.referral_id,

                        time_cached = Instant.now().toEpochMilli(),
                        pic_resize = user.pic_resize,

                        is_following = user.is_following,

                        is_stats_public = user.is_stats_public ?: existingStatsPublic,
                    )
                }
            }
        }
    }

    /**
     * Same read-then-write pattern as the partial path, but this path fills every column,
     * including email, username, counts and moderation flags.
     */
    override suspend fun insertOrReplaceUsers(users: List<User>) {
        withContext(Dispatchers.IO) {
            appDatabase.userQueries.transaction {
                for (user in users) {

                    // Keep the stored is_stats_public when the incoming user doesn't carry one
                    val existingStatsPublic: Boolean? = appDatabase.userQueries
                        .selectById(id = user.id)
                        .executeAsOneOrNull()
                        ?.is_stats_public

                    // Int counts and age are widened to Long and similarity_score to Double.
                    // Capabilities are encoded to a JSON string with the shared Common.json
                    // instance. A null in any of these fields stays null.
                    appDatabase.userQueries.insert(
                        id = user.id,
                        display_name = user.display_name,
                        pronouns = user.pronouns,
                        email = user.email,
                        pic = user.pic,
                        bio = user.bio,
                        title = user.title,
                        username = user.username,
                        website = user.website,
                        phone_number = user.phone_number,
                        following_count = user.following_count?.toLong(),
                        followers_count = user.followers_count?.toLong(),
                        url = user.url,
                        goodreads_url = user.goodreads_url,
                        instagram_url = user.instagram_url,
                        linkedin_url = user.linkedin_url,
                        tiktok_url = user.tiktok_url,
                        twitter_url = user.twitter_url,
                        youtube_url = user.youtube_url,
                        capabilities_json = user.capabilities?.let { Common.json.encodeToString(it) },
                        push_channel = user.push_channel,
                        referral_id = user.referral_id,
                        subscription_tier = user.subscription_tier,
                        time_cached = Instant.now().toEpochMilli(),
                        pic_resize = user.pic_resize,
                        birthday = user.birthday,
                        age = user.age?.toLong(),
                        is_editor = user.is_editor,
                        is_moderator = user.is_moderator,
                        similarity_score = user.similarity_score?.toDouble(),
                        is_following = user.is_following,
                        is_blocked = user.is_blocked,
                        blocked_you = user.blocked_you,
                        is_stats_public = user.is_stats_public ?: existingStatsPublic,
                    )
                }
            }
        }
    }

    override suspend fun getUserAsFableUser(id: String): User? {
        return withContext(Dispatchers.IO) {
            // executeAsOneOrNull gives null when no row has this id. Otherwise the row is
            // converted with toFableUser.
            appDatabase.userQueries.selectById(id).executeAsOneOrNull()?.toFableUser()
        }
    }

    /**
     * This is not suspending. The query runs on Dispatchers.IO when the flow is collected, and the
     * flow emits null while no row matches the id.
     */
    override fun getUserAsFableUserFlow(id: String): Flow<User?> {
        return appDatabase.userQueries
            .selectById(id)
            .asFlow()
            .mapToOneOrNull(Dispatchers.IO)
            .map { it?.toFableUser() }
    }

    override suspend fun getUsersAsFableUsers(ids: List<String>): List<User> {
        return withContext(Dispatchers.IO) {
            // Ids that have no stored row are absent from the result, so the list can be shorter
            // than ids.
            appDatabase.userQueries.selectManyById(ids)
                .executeAsList()
                .map { it.toFableUser() }
        }
    }

    override suspend fun deleteUser(id: String) {
        withContext(Dispatchers.IO) {
            appDatabase.userQueries.deleteUser(id)
        }
    }

    override suspend fun deleteAllUsers() {
        // Removes every cached user row, not only rows for a given id.
        withContext(Dispatchers.IO) {
            appDatabase.userQueries.deleteAllUsers()
        }
    }
}
