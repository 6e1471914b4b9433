/*
 * Writes the full club lists held in the Ref's element to clubsDatabase under the "ClubDirectory"
 * key.
 */
package co.lanvizo.fable.ui.main.clubslist

import co.lanvizo.data.ClubList
import kotlin.jvm.internal.Ref

suspend fun ClubDirectoryViewModel.cacheClubLists(finalClubLists: Ref.ObjectRef<List<ClubList>>) {
    clubsDatabase.cacheClubLists("ClubDirectory", finalClubLists.element)
}
