/*
 * Defines the closed set of states and one-shot events for the milestone edit screen. They cover
 * progress toggles, error dialogs, per-kind initial setup, date-picker bounds, chapter selection,
 * note viewing and editing, dialog dismissals and navigation. InitialStateForMilestone and
 * EditChapterState are nested sealed groups, so an exhaustive `when` can match a whole group or
 * single variants.
 */
package co.lanvizo.fable.ui.main.club.milestones

import co.lanvizo.data.Chapter
import co.lanvizo.data.Milestone
import co.lanvizo.data.User

sealed class EditMilestoneState {

    object ShowProgressBar : EditMilestoneState()

    object HideProgressBar : EditMilestoneState()

    object ShowAddErrorDialog : EditMilestoneState()

    object ShowSaveErrorDialog : EditMilestoneState()

    object ShowRemoveMilestoneErrorDialog : EditMilestoneState()

    /**
     * Subclasses the sealed group declared further down; Kotlin permits this forward reference
     * inside the same sealed parent.
     */
    object InitialStateForFinishMilestone : InitialStateForMilestone()

    object InitialStateForStartMilestone : InitialStateForMilestone()

    /**
     * Chapter milestones carry data, unlike the start and finish variants; selectedChapterTitle is
     * nullable, so a title may be absent.
     */
    data class InitialStateForChapterMilestone(
        val isAddMilestoneMode: Boolean,
        val selectedChapterTitle: String?
    ) :
        InitialStateForMilestone()

    sealed class InitialStateForMilestone : EditMilestoneState()

    /**
     * Holds both range ends and the current selection as Long values.
     */
    data class DatePickerState(
        val fromDateLong: Long,
        val toDateLong: Long,
        val selectedDateLong: Long
    ) : EditMilestoneState()

    data class UpdatedSelectedChapter(val chapterTitle: String) : EditMilestoneState()

    object ShowGetChaptersErrorDialog : EditMilestoneState()

    object ChaptersLoaded : EditMilestoneState()

    data class GoToRemoveMilestone(val milestone: Milestone, val milestoneNum : Int) : EditMilestoneState()

    data class GoToDiscardChangesDialog(val milestoneNum : Int) : EditMilestoneState()

    data class ShowNote(val note: String?) : EditMilestoneState()

    data class GoToEditNote(val creator: User, val note: String?) : EditMilestoneState()

    data class EditNoteInitial(
        val moderatorName: String,
        val moderatorPicUrl: String,
        val note: String?
    ) : EditMilestoneState()

    object DismissRemoveMilestoneDialog : EditMilestoneState()

    object DismissDiscardChangesDialog : EditMilestoneState()

    object ReturnToPreviousScreen : EditMilestoneState()

    object GoToEditChapter : EditMilestoneState()

    /**
     * Every subtype here is also an EditMilestoneState, so the same consumer receives
     * chapter-dialog states.
     */
    sealed class EditChapterState : EditMilestoneState()

    /**
     * selectedChapterIndex defaults to -1, which is outside any list's index range, so it must be
     * checked before indexing chapters.
     */
    data class EditChapterInitial(
        val num: Int,
        val chapters: List<Chapter>,
        val selectedChapterIndex: Int = -1,
        val estimatedTimeToRead: Int = 0,
        val estimatedPageCount: Int = 0
    ) : EditChapterState()

    data class EditChapterSelected(
        val estimatedTimeToRead: Int,
        val estimatedPageCount: Int,
        val isUpdateChapterButtonEnabled: Boolean
    ) : EditChapterState()

    object DismissEditChapterDialog : EditChapterState()

}
