/*
 * Writes the list at the given index of the Ref's element to clubsDatabase under "ClubDirectory".
 */
package co.lanvizo.fable.ui.main.clubslist

import co.lanvizo.data.ClubList
import kotlin.jvm.internal.Ref

suspend fun ClubDirectoryViewModel.updateClubListAtNestedIndex(index: Int, finalClubLists: Ref.ObjectRef<List<ClubList>>) {
    // The element is read at call time, so whatever list the Ref holds now is used.
    clubsDatabase.updateClubList("ClubDirectory", index, finalClubLists.element[index])
}
