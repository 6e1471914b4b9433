/*
 * Persists the club list headers held in the Ref's element to clubsDatabase under the
 * "ClubDirectory" key.
 */
package co.lanvizo.fable.ui.main.clubslist

import co.lanvizo.data.ClubList
import kotlin.jvm.internal.Ref

suspend fun ClubDirectoryViewModel.cacheClubListHeaders(finalClubLists: Ref.ObjectRef<List<ClubList>>) {
    clubsDatabase.cacheClubListHeaders("ClubDirectory", finalClubLists.element)
}
