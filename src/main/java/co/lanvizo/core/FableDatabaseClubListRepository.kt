/*
 * Caches ordered club lists per area in the app database. Each list becomes one row holding its
 * title, its clubs' ids joined by a comma, its area, its position and its fetch time, while the
 * clubs themselves are saved through the club repository. Reads split the id string back apart and
 * ask the club repository for the clubs. Replacing an area's lists deletes all of that area's rows
 * first and then inserts each list with its position as the sort index.
 */
package co.lanvizo.core

import co.lanvizo.core.di.DatabaseComponent
import co.lanvizo.data.ClubList
import co.lanvizo.sqldelight.AppDatabase
import timber.log.Timber

class FableDatabaseClubListRepository(
    private var appDatabase: AppDatabase,
    private var otherRepositories: DatabaseComponent
) : DatabaseClubListRepository {
    companion object {
        /** Used to delimit a list of UUIDs. This character can't be used in a UUID string. */
        private const val SAFE_UUID_SEPARATOR = ","
    }

    override suspend fun cacheClubLists(listArea: String, clubLists: List<ClubList>) {
        // Clear older cached club lists from the area first.
        deleteClubListsFromArea(listArea)

        clubLists.forEachIndexed { index, clubList -> insertClubList(listArea, index, clubList) }
        Timber.i("Cached ${clubLists.size} featured club lists for ${listArea}")
    }

    override suspend fun cacheClubListHeaders(listArea: String, clubLists: List<ClubList>) {
        // Old rows are read before the delete so that each list's cached clubs and fetch time can
        // be carried over by title. If two old lists share a title, the later one wins.
        val existingClubLists =
            getClubListsForArea(listArea).associateBy { clubList -> clubList.title }

        // Clear older cached club lists from the area first.
        deleteClubListsFromArea(listArea)

        // A title with no cached list gets no clubs and lastFetched -1. A stored time of 0 or less
        // also becomes -1.
        clubLists.forEachIndexed { index, clubList ->
            insertClubList(
                listArea, index, clubList.copy(
                    clubs = existingClubLists[clubList.title]?.clubs ?: emptyList(),
                    lastFetched = existingClubLists[clubList.title]?.lastFetched
                        ?.takeIf { it > 0 }
                        ?: -1
                )
            )
        }
        Timber.i("Cached ${clubLists.size} featured club lists for ${listArea}")
    }

    override suspend fun insertClubList(listArea: String, sortIndex: Int, clubList: ClubList) {
        // Clubs are saved before the row so that the ids written here can be resolved by
        // getClubListsForArea.
        otherRepositories.clubRepository.insertOrReplaceClubs(clubList.clubs)
        appDatabase.clubListQueries.insert(
            clubList.title,
            clubList.clubs.joinToString(SAFE_UUID_SEPARATOR) { club -> club.id },
            listArea,
            sortIndex.toLong(),
            clubList.lastFetched
        )
    }

    override suspend fun updateClubList(listArea: String, sortIndex: Int, clubList: ClubList) {
        otherRepositories.clubRepository.insertOrReplaceClubs(clubList.clubs)
        // The old row at this sort index is removed first, so the inserted row replaces it rather
        // than sitting beside it.
        deleteClubListFromArea(listArea, sortIndex)
        insertClubList(listArea, sortIndex, clubList)
    }

    override suspend fun getClubListsForArea(listArea: String): List<ClubList> {
        // Rows come back in the order the query returns them. Splitting an empty id string yields
        // one empty id, not an empty list.
        return appDatabase.clubListQueries
            .selectClubListsForArea(listArea)
            .executeAsList()
            .map { dbClubList ->
                ClubList(
                    title = dbClubList.title,
                    clubs = otherRepositories.clubRepository.getClubsAsFableClubs(
                        dbClubList.club_ids_json.split(SAFE_UUID_SEPARATOR)
                    ),
                    lastFetched = dbClubList.time_cached
                )
            }
    }

    override suspend fun deleteClubListsFromArea(listArea: String) {
        appDatabase.clubListQueries.deleteClubListsFromArea(listArea)
    }

    override suspend fun deleteClubListFromArea(listArea: String, sortIndex: Int) {
        appDatabase.clubListQueries.deleteClubListFromArea(listArea, sortIndex.toLong())
    }
}
