/*
 * Reads and writes clubs as the app's Club model, by single id or in batches, and deletes clubs by
 * id.
 */
package co.lanvizo.core

import co.lanvizo.data.Club

interface DatabaseClubRepository {

    suspend fun getClubAsFableClub(id: String): Club?
    suspend fun getClubsAsFableClubs(ids: List<String>): List<Club>
    suspend fun insertOrReplaceClub(club: Club)
    suspend fun insertOrReplaceClubs(clubs: List<Club>)
    suspend fun deleteClub(id: String)

}
