/*
 * Stores clubs through the model's database repository, one insertOrReplaceClub call per club in
 * list order.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.Club

class SaveClubsAction(
    private val clubs: List<Club>,
    private val model: MainModel
) {
    suspend fun run() {
        clubs.forEach { club ->
            model.databaseClubRepository.insertOrReplaceClub(club)
        }
    }
}
