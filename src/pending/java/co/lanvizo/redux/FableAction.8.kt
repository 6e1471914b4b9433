package co.lanvizo.redux

import co.lanvizo.data.Club
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.DiscussionPrompt
import co.lanvizo.data.Milestone
import co.lanvizo.data.annotations.AnnotationResponse

/**
 * Sealed, so a when over FableAction or ClubAction can be exhaustive without an else branch.
 * Adding a subclass makes such whens fail to compile until they handle it.
 */
sealed class FableAction {

    sealed class ClubAction : FableAction() {
        // Clubs
        data class ClubChatViewed(val clubId: String) : ClubAction()
        data class ClubPrefsResult(val clubId: String, val clubPrefs: FableResult<ClubPrefs>) : ClubAction()
        data class DeleteClub(val clubId: String) : ClubAction()

        data class EditMilestoneClick(
            val club: Club,
            val milestone: Milestone,
            val milestoneNum: Int,
            val prevMilestoneDate: String?,
            val nextMilestoneDate: String?,
            val prevMilestoneChapterId: String?,
            val nextMilestoneChapterId: String?
        ) : ClubAction()

        /*
        ANNOTATIONS
          */
        data class GetAnnotations(val bookId: String, val clubBookId: String?) : ClubAction()
        /**
         * Repeats the bookId and clubBookId of GetAnnotations so each result can be matched to the
         * request it answers.
         */
        data class GetAnnotationsResult(
            val bookId: String,
            val clubBookId: String?,
            val annotations: FableResult<List<AnnotationResponse>>
        ) : ClubAction()

        /*
        DISCUSSION PROMPTS
         */
        data class GetClubBookDiscussionPrompts(val clubBookId: String) : ClubAction()
        data class GetClubBookDiscussionPromptsResult(val clubBookId: String, val discussionPrompts: FableResult<List<DiscussionPrompt>>) : ClubAction()
    }
}
