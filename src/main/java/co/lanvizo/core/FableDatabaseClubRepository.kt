/*
 * Stores Club objects in a local SQLDelight database and rebuilds them on read. A club row holds
 * scalar fields plus only the ids of its book, creator and moderators. The book and the moderator
 * users are first written through the book and user repositories from DatabaseComponent. On read,
 * the referenced objects are fetched back from those repositories and joined by id. Genres, labels
 * and moderator ids are kept as JSON strings encoded with Common.json, so reads must decode them
 * with the same types.
 */
package co.lanvizo.core

import co.lanvizo.common.Common
import co.lanvizo.core.di.DatabaseComponent
import co.lanvizo.data.Club
import co.lanvizo.sqldelight.AppDatabase
import java.time.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class FableDatabaseClubRepository(
    private val appDatabase: AppDatabase,
    private val otherRepositories: DatabaseComponent,
) : DatabaseClubRepository {
    /**
     * Related records are written before the club row, because that row keeps only their ids;
     * moderators are written as partial users.
     */
    override suspend fun insertOrReplaceClub(club: Club) {
        otherRepositories.userRepository.insertOrReplacePartialUsers(club.moderators)
        club.current_book?.also {
            otherRepositories.bookRepository.insertOrReplaceBook(it)
        }

        with(appDatabase.clubQueries) {
            insert(
                id = club.id,
                title = club.title,
                creator_id = club.creator.id,
                current_book_id = club.current_book?.id,
                date_created = club.date_created,
                last_update = club.last_update,
                hero_image = club.hero_image,
                about_us = club.about_us,
                rules = club.rules,
                access_type = club.access_type,
                membership_required = club.membership_required.toLong(),
                featured = club.featured.toLong(),
                feature_text = club.feature_text,
                invite_url = club.inviteUrl,
                theme = club.theme,
                member_count = club.memberCount?.toLong(),
                genres_json = Common.json.encodeToString(club.genres),
                labels_json = Common.json.encodeToString(club.labels),
                member_pics_snapshot_json = Common.json.encodeToString(club.member_pics_snapshot),
                time_cached = Instant.now().toEpochMilli(),
                member_date = club.member_date,
                rooms_enabled = club.roomsEnabled.toLong(),
                is_moderator = club.is_moderator,
                moderator_ids = Common.json.encodeToString(club.moderators.map { it.id }),
                moderator_count = club.moderator_count.toLong(),
            )
        }
    }

    /**
     * Each club runs the full single-club path, so every club triggers its own user and book
     * writes.
     */
    override suspend fun insertOrReplaceClubs(clubs: List<Club>) {
        clubs.forEach { club -> insertOrReplaceClub(club) }
    }

    /**
     * Returns null when no row matches the id.
     */
    override suspend fun getClubAsFableClub(id: String): Club? =
        appDatabase.clubQueries.selectById(id).executeAsOneOrNull()
            ?.let { club ->
                val book = club.current_book_id?.let { bookId ->
                    otherRepositories.bookRepository.getBookAsFableBook(bookId)
                }
                val creator = club.creator_id?.let { creatorId ->
                    otherRepositories.userRepository.getUserAsFableUser(creatorId)
                }
                // A null moderator_ids column yields an empty list. The users can come back in any
                // order, so they are keyed by id and read out again in the stored order. For
                // stored ids ["b","a"] the result is [b, a], and an id with no stored user is
                // dropped.
                val moderators = club.moderator_ids?.let { moderatorIds ->
                    val ids = Common.json.decodeFromString<List<String>>(moderatorIds)
                    otherRepositories.userRepository
                        .getUsersAsFableUsers(ids)
                        .associateBy { it.id }
                        .let { mods -> ids.mapNotNull { mods[it] } }
                } ?: listOf()

                club.toFableClub(book, creator, moderators)
            }

    /**
     * Looks everything up in batches: one query for the club rows, then one call each for books,
     * creators and moderators, joined in memory by id.
     */
    override suspend fun getClubsAsFableClubs(ids: List<String>): List<Club> {
        val clubsById = appDatabase.clubQueries
            .selectManyById(ids)
            .executeAsList()
            .associateBy { it.id }
        // Mapping over the requested ids keeps the caller's order. Ids with no row are skipped,
        // and a repeated id yields the same club twice.
        val clubs = ids.mapNotNull { clubsById[it] }

        val books = otherRepositories.bookRepository.getBooksAsFableBooks(clubs.mapNotNull { it.current_book_id })
            .associateBy { it.id }
        val creators = otherRepositories.userRepository.getUsersAsFableUsers(clubs.mapNotNull { it.creator_id })
            .associateBy { it.id }

        // Moderator ids are gathered once per distinct club
        val moderatorIds = clubsById.values
            .mapNotNull { club -> club.moderator_ids }
            .flatMap { moderatorIds -> Common.json.decodeFromString<List<String>>(moderatorIds) }
        val moderators = otherRepositories.userRepository.getUsersAsFableUsers(moderatorIds)
            .associateBy { it.id }

        // Each club's moderator JSON is decoded again here so that its moderators keep their
        // stored order.
        return clubs
            .map { club ->
                club.toFableClub(
                    books[club.current_book_id],
                    creators[club.creator_id],
                    club.moderator_ids
                        ?.let { Common.json.decodeFromString<List<String>>(it) }
                        ?.let { ids -> ids.mapNotNull { id -> moderators[id] } }
                        ?: listOf(),
                )
            }
    }

    /**
     * Only the club row is removed; the users and books written alongside it stay.
     */
    override suspend fun deleteClub(id: String) {
        appDatabase.clubQueries.deleteClub(id)
    }
}
