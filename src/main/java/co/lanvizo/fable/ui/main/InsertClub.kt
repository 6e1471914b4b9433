/*
 * Saves a club to the local database, replacing any stored record that matches it.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.Club

internal suspend fun MainModel.insertClub(club: Club) {
    databaseClubRepository.insertOrReplaceClub(club)
}
