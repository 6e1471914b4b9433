/*
 * Saves one list, chosen by position from the Ref's current contents, back to clubsDatabase under
 * "ClubDirectory".
 */
package co.lanvizo.fable.ui.main.clubslist

import co.lanvizo.data.ClubList
import kotlin.jvm.internal.Ref

suspend fun ClubDirectoryViewModel.updateClubListAtIndex(index: Int, finalClubLists: Ref.ObjectRef<List<ClubList>>) {
    // An index outside the list throws before any database write happens.
    clubsDatabase.updateClubList("ClubDirectory", index, finalClubLists.element[index])
}
