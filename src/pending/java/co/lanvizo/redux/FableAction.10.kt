package co.lanvizo.redux

import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.Chapter
import co.lanvizo.data.ClubMember
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.Milestone
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.ThreadParentType

/**
 * Sealed, so a when expression over actions must cover every subclass and fails to compile once
 * one is added here.
 */
sealed class FableAction {
    // Club-related actions: marking a club opened, genre and language selection, and room and
    // thread clicks.
    sealed class ClubAction : FableAction() {
        data class MarkClubOpenedActionDispatched(
            val clubId: String,
            val action: ClubOpenedAction
        ) : ClubAction()

        data class OnReflectionRoomClick(val clubId: String, val clubBookId: String, val roomId: String,
                                         val milestone: Milestone, val milestoneNum: Int) : ClubAction()

        /**
         * Milestone and chapter may be null, unlike in OnReflectionRoomClick; isAllChapter stays
         * false unless passed.
         */
        data class OnRoomClick(val clubId: String, val clubBookId: String, val clubModType: ModeratorType,
                               val milestone: Milestone?, val milestoneNum: Int, val roomId: String,
                               val chapter: Chapter?, val isClubMember: Boolean, val isAllChapter: Boolean = false) : ClubAction()

        /**
         * Only clubId, clubBookId and threadId are required; the other fields fall back to their
         * defaults.
         */
        data class OnDeepLinkRoomThreadClick(val clubId: String, val clubBookId: String, val roomId: String = "",
                                             val threadId: String, val threadType: ThreadParentType = ThreadParentType.MESSAGE,
                                             val isFromMainRoomScreen: Boolean = false,
                                             val threadParentClubMember: ClubMember? = null) : ClubAction()

        /**
         * Held as a set, so a repeated genre counts once.
         */
        data class NewGenresSelected(val newGenres: Set<GenreWithCount>) : ClubAction()

        data class NewLanguagesSelected(val languages: Set<LanguageValue>) : ClubAction()
    }
}
