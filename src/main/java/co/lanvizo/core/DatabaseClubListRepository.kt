/*
 * Keeps club lists grouped by a list area string, with each list placed at a sort index within its
 * area. An area can be cached or cleared as a whole, read back, or changed one index at a time.
 */
package co.lanvizo.core

import co.lanvizo.data.ClubList

interface DatabaseClubListRepository {

    suspend fun cacheClubLists(listArea: String, clubLists: List<ClubList>)
    suspend fun cacheClubListHeaders(
        listArea: String,
        clubLists: List<ClubList>
    )
    suspend fun getClubListsForArea(listArea: String): List<ClubList>
    suspend fun deleteClubListsFromArea(listArea: String)
    suspend fun deleteClubListFromArea(listArea: String, sortIndex: Int)
    suspend fun insertClubList(listArea: String, sortIndex: Int, clubList: ClubList)
    suspend fun updateClubList(listArea: String, sortIndex: Int, clubList: ClubList)
}
