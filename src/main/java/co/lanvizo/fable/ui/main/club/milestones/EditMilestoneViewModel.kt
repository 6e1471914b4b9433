/*
 * Backs the screen that adds a new chapter milestone or edits or removes an existing one for a
 * club's current book, and turns each user action into a value on one of several LiveData streams
 * for the view to observe. setContent must run first because it fills the lateinit club and
 * milestone and, for chapter milestones, loads the chapters that the chapter dialog methods index
 * into. Edits are held in the updated and temp fields and compared against the original milestone
 * to decide whether saving is possible or leaving needs a discard prompt. Network calls run on the
 * IO dispatcher, while the progress flag and results are set on the caller's context.
 */
package co.lanvizo.fable.ui.main.club.milestones

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.Milestone
import co.lanvizo.data.User
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.isNotNullOrEmpty
import java.time.LocalDate
import kotlinx.coroutines.withContext

class EditMilestoneViewModel(
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel() {

    /**
     * Both repositories come from the global graph rather than the constructor, so only the
     * dispatchers can be swapped in tests.
     */
    private val repository = FableGraph.repository.fableRepository
    private val milestoneRepo = FableGraph.repository.milestoneRepository

    lateinit var club: Club
    private lateinit var milestone: Milestone

    /**
     * Holds only the chapters that lie between the neighbouring milestones, so every position used
     * by the chapter dialog is an index into this filtered list rather than into the whole book.
     */
    lateinit var chapters: List<Chapter>
    val milestoneDateLiveData: MutableLiveData<String> = MutableLiveData()
    val state: MutableLiveData<EditMilestoneState> = MutableLiveData()
    val initialState: MutableLiveData<EditMilestoneState.InitialStateForMilestone> = MutableLiveData()
    /**
     * Removal outcomes go to their own stream, so they do not overwrite a pending value on state.
     */
    val removeMilestoneState: MutableLiveData<EditMilestoneState> = MutableLiveData()
    val editChapterState: MutableLiveData<EditMilestoneState.EditChapterState> = MutableLiveData()
    val saveButtonEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val showProgressBarLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Zero means no date has been chosen yet, which hasPendingChanges treats as blocking a save in
     * add mode.
     */
    private var selectedMilestoneDateInMillis = 0L
    private var updatedNote: String? = null
    private var updatedEndChapterId: String? = null
    /**
     * Chapter picked in the chapter dialog but not yet committed; onUpdateChapterClick copies it
     * into updatedEndChapterId.
     */
    private var tempChapterSelectedId: String? = null
    private var prevMilestoneDate: String? = null
    private var nextMilestoneDate: String? = null
    private var prevMilestoneChapterId: String? = null
    private var nextMilestoneChapterId: String? = null
    private var isMilestoneRemoved = false
    private var isAddChapterMilestoneMode = false
    private var isDiscardChangesConfirmed = false
    private var milestoneNum = 0

    /**
     * Expected to be called from the main thread, because it sets LiveData values directly and
     * suspends inside loadChapters.
     */
    suspend fun setContent(
        club: Club,
        milestone: Milestone?,
        milestoneNum: Int,
        prevMilestoneDate: String?,
        nextMilestoneDate: String?,
        prevMilestoneChapterId: String?,
        nextMilestoneChapterId: String?
    ) {
        this.club = club

        // 1. setup milestone
        if (milestone == null) {
            // add new chapter milestone
            isAddChapterMilestoneMode = true
            // A null milestone means add mode, so an empty chapter milestone stands in and no date
            // is shown until the user picks one.
            this.milestone = Milestone("", "chapter", "")
        } else {
            this.milestone = milestone
            milestoneDateLiveData.value = DateUtils.getMonthDayString(milestone.date)
            val localDate = LocalDate.parse(milestone.date)
            // Stored as UTC midnight millis so the date picker and the later conversion back to a
            // date string both use the same zone.
            selectedMilestoneDateInMillis = DateUtils.getLocalDateUTCInMillis(localDate)
        }

        // 2. setup other milestone dates
        this.milestoneNum = milestoneNum
        this.prevMilestoneDate = prevMilestoneDate
        this.nextMilestoneDate = nextMilestoneDate
        this.prevMilestoneChapterId = prevMilestoneChapterId
        this.nextMilestoneChapterId = nextMilestoneChapterId

        // 3. update note and chapter
        this.updatedNote = this.milestone.note
        // Starting the pending values from the saved milestone means hasPendingChanges reports
        // nothing changed until the user edits something.
        this.updatedEndChapterId = this.milestone.end_chapter?.id

        // 4. update note and chapter
        this.updatedNote = this.milestone.note
        this.updatedEndChapterId = this.milestone.end_chapter?.id

        // Only chapter milestones load chapters; for start or finish milestones chapters stays
        // uninitialised, so the chapter dialog methods must not be reached for them.
        when {
            this.milestone.isStart -> {
                initialState.value = EditMilestoneState.InitialStateForStartMilestone
            }
            this.milestone.isFinish -> {
                initialState.value = EditMilestoneState.InitialStateForFinishMilestone
            }
            this.milestone.isChapter -> {
                initialState.value = EditMilestoneState.InitialStateForChapterMilestone(
                    isAddMilestoneMode = isAddChapterMilestoneMode,
                    selectedChapterTitle = milestone?.end_chapter?.title
                )

                loadChapters()
            }
        }
    }

    private suspend fun loadChapters() {
        showProgressBarLiveData.value = true

        val response = withContext(dispatchers.io()) {
            // Assumes the club has a current book; the !! throws if it does not.
            repository.getBookChapters(club.current_book!!.id, null)
        }

        showProgressBarLiveData.value = false

        when (response) {
            is NetworkResponse.Success -> {
                // Success publishes ChaptersLoaded only after chapters is assigned, so observers
                // reacting to it can read the list.
                chapters = getAvailableChapters(response.body).toMutableList()
                state.value = EditMilestoneState.ChaptersLoaded
            }
            else -> {
                state.value = EditMilestoneState.ShowGetChaptersErrorDialog
            }
        }
    }

    /**
     * If there is previous milestone then we should start showing choices from one chapter after the previous milestone
     * If there is next milestone then we should end showing choices from one chapter before the next milestone
     */
    private fun getAvailableChapters(chapters: List<Chapter>): List<Chapter> {
        var startIndex = 0
        // Example with chapters a,b,c,d,e, previous milestone at b and next at e: startIndex is
        // 1+1=2, endIndex is 4, giving [c,d]. Without neighbours the whole list is returned.
        var endIndex = chapters.size
        if (prevMilestoneChapterId != null) {
            startIndex = chapters.indexOfFirst { it.id == prevMilestoneChapterId }  + 1
        }
        if (nextMilestoneChapterId != null) {
            endIndex = chapters.indexOfFirst { it.id == nextMilestoneChapterId }
        }
        // When the next chapter id is not found, indexOfFirst gives -1 and the result is empty, as
        // it is when endIndex is 0. An unknown previous id gives -1+1=0, so the list then starts
        // at the first chapter.
        return if (endIndex > 0) {
            chapters.subList(startIndex, endIndex)
        } else {
            emptyList()
        }
    }

    fun onDateClick() {
        // The picker's lower bound is today unless a previous milestone exists, in which case it
        // is the day after it.
        var prevLocalDate = DateUtils.currentLocalDate
        if (prevMilestoneDate != null && prevMilestoneDate!!.isNotEmpty()) {
            // just starting one day after the previous milestone
            prevLocalDate = LocalDate.parse(prevMilestoneDate).plusDays(1)
        }

        // one year from today
        var nextLocalDate: LocalDate? = DateUtils.currentLocalDate.plusYears(1)

        // The upper bound is one year from today unless a next milestone exists, in which case it
        // is the day before it, so milestones cannot share or cross dates.
        if (nextMilestoneDate != null && nextMilestoneDate!!.isNotEmpty()) {
            // just ending one day before next milestone
            nextLocalDate = LocalDate.parse(nextMilestoneDate).plusDays(-1)
        }

        state.value = EditMilestoneState.DatePickerState(
            DateUtils.getLocalDateUTCInMillis(prevLocalDate),
            DateUtils.getLocalDateUTCInMillis(nextLocalDate!!),
            selectedMilestoneDateInMillis
        )
    }

    fun onDateSelected(selectedDateInMillis: Long) {
        selectedMilestoneDateInMillis = selectedDateInMillis
        milestoneDateLiveData.value = DateUtils.getMonthDayString(selectedMilestoneDateInMillis)
        // Each edit re-evaluates the save button, so undoing a change back to the saved value
        // disables it again.
        toggleSaveButton()
    }

    fun onNoteClick() {
        state.value = EditMilestoneState.GoToEditNote(club.creator, updatedNote)
    }

    fun onNoteDoneClick(note: String?) {
        updatedNote = note
        state.value = EditMilestoneState.ShowNote(updatedNote)
        toggleSaveButton()
    }

    /**
     * Create or update milestone
     */
    suspend fun onSaveButtonClick() {
        if (isAddChapterMilestoneMode) {
            addMilestone()
        } else {
            updateMilestone()
        }
    }

    private suspend fun addMilestone() {
        showProgressBarLiveData.value = true

        val response = withContext(dispatchers.io()) {
            milestoneRepo.createChapterMilestone(
                clubId = club.id,
                clubBookId = club.currentClubBook!!.id,
                date = DateUtils.getLocalDateString(DateUtils.getLocalDateUTCFromMillis(selectedMilestoneDateInMillis)),
                note = updatedNote,
                endChapterId = updatedEndChapterId!!
            )
        }

        showProgressBarLiveData.value = false

        when (response) {
            is NetworkResponse.Success -> {
                state.value = EditMilestoneState.ReturnToPreviousScreen
            }
            else -> {
                state.value = EditMilestoneState.ShowAddErrorDialog
            }
        }
    }

    private suspend fun updateMilestone() {
        showProgressBarLiveData.value = true

        val response = withContext(dispatchers.io()) {
            milestoneRepo.updateMilestone(
                clubId = club.id,
                clubBookId = club.currentClubBook!!.id,
                milestone = milestone.copy(
                    date = DateUtils.getLocalDateString(DateUtils.getLocalDateUTCFromMillis(selectedMilestoneDateInMillis)),
                    note = updatedNote
                ),
                endChapterId = updatedEndChapterId
            )
        }

        showProgressBarLiveData.value = false

        when (response) {
            is NetworkResponse.Success -> {
                state.value = EditMilestoneState.ReturnToPreviousScreen
            }
            else -> {
                state.value = EditMilestoneState.ShowSaveErrorDialog
            }
        }
    }

    private fun toggleSaveButton() {
        saveButtonEnabledLiveData.value = hasPendingChanges()
    }

    private fun hasPendingChanges(): Boolean {
        return if (isAddChapterMilestoneMode) {
            // In add mode a save needs both a date and a chapter; the note is optional.
            selectedMilestoneDateInMillis > 0L && updatedEndChapterId.isNotNullOrEmpty()
        } else {
            // Dates are compared as strings, so the millis are turned back into the same local
            // date string format the server date uses.
            val newDate = DateUtils.getLocalDateString(DateUtils.getLocalDateUTCFromMillis(selectedMilestoneDateInMillis))
            return milestone.date != newDate
                    || updatedNote != milestone.note
                    || (updatedEndChapterId != null && updatedEndChapterId != milestone.end_chapter!!.id)
        }
    }

    /**
     * Setting null lets the view clear a one-time event, so an observer that subscribes again does
     * not receive the previous event.
     */
    fun clearState() {
        state.value = null
    }


    fun onChapterSelected(position: Int) {
        tempChapterSelectedId = chapters[position].id
        // Example with reading_time values 1800 and 2400 at positions 0 and 1: selecting position
        // 1 sums 4200, which divides to 70.
        val minAndPageCount = getEstimatedTimeToReadAndPageCount(position)
        editChapterState.value = EditMilestoneState.EditChapterSelected(
            minAndPageCount.first, // min
            minAndPageCount.second, // page count
            isUpdateChapterButtonEnabled = tempChapterSelectedId != updatedEndChapterId
        )
    }

    fun setContentInNoteDialog(moderator: User, note: String?) {
        state.value = EditMilestoneState.EditNoteInitial(
            moderatorName = moderator.display_name ?: "",
            moderatorPicUrl = moderator.pic_resize ?: "",
            note = note
        )
    }

    fun onDiscardChangesConfirmClick() {
        isDiscardChangesConfirmed = true
        // Only records the choice; navigation waits for onDialogDismiss, which runs after the
        // dialog has closed.
        state.value = EditMilestoneState.DismissDiscardChangesDialog
    }

    fun onKeepEditingClick() {
        state.value = EditMilestoneState.DismissDiscardChangesDialog
    }

    fun onBackPressed() {
        // With no changes the user leaves at once, otherwise the discard dialog is shown.
        if (hasPendingChanges()) {
            state.value = EditMilestoneState.GoToDiscardChangesDialog(milestoneNum)
        } else {
            state.value = EditMilestoneState.ReturnToPreviousScreen
        }
    }

    fun onRemoveMilestoneClick() {
        state.value = EditMilestoneState.GoToRemoveMilestone(milestone, milestoneNum)
    }

    suspend fun onRemoveMilestoneDialogConfirmClick() {
        showProgressBarLiveData.value = true

        val response = withContext(dispatchers.io()) {
            milestoneRepo.deleteMilestone(club.id, club.currentClubBook!!.id, milestone)
        }

        showProgressBarLiveData.value = false

        when (response) {
            is NetworkResponse.Success -> {
                // The flag is read by onDialogDismiss, which returns to the previous screen once
                // the remove dialog has closed.
                isMilestoneRemoved = true
                removeMilestoneState.value = EditMilestoneState.DismissRemoveMilestoneDialog
            }
            else -> {
                removeMilestoneState.value = EditMilestoneState.ShowRemoveMilestoneErrorDialog
            }
        }
    }

    fun onRemoveMilestoneDialogCancelClick() {
        removeMilestoneState.value = EditMilestoneState.DismissRemoveMilestoneDialog
    }

    fun clearRemoveMilestoneState() {
        removeMilestoneState.value = null
    }

    fun onDialogDismiss() {
        // Dismissing a dialog returns only after a successful removal or a confirmed discard; a
        // cancel or Keep Editing keeps the screen open.
        if (isMilestoneRemoved || isDiscardChangesConfirmed) {
            state.value = EditMilestoneState.ReturnToPreviousScreen
        }
    }

    fun onSelectedChapterClick() {
        state.value = EditMilestoneState.GoToEditChapter
    }

    fun onEditChapterStart() {
        // Starting the temporary choice from the committed one means reopening the dialog shows
        // the current pick and keeps the update button off until it changes.
        tempChapterSelectedId = updatedEndChapterId

        if (!isAddChapterMilestoneMode) {
            // When the old chapter is outside the filtered list the index is -1, which
            // getEstimatedTimeToReadAndPageCount turns into zeros.
            val oldChapterIndex = chapters.indexOfFirst { it.id == milestone.end_chapter!!.id }
            val minAndPageCount = getEstimatedTimeToReadAndPageCount(oldChapterIndex)
            editChapterState.value = EditMilestoneState.EditChapterInitial(
                milestoneNum,
                chapters,
                oldChapterIndex,
                minAndPageCount.first,
                minAndPageCount.second
            )
        } else {
            editChapterState.value = EditMilestoneState.EditChapterInitial(
                milestoneNum,
                chapters
            )
        }
    }

    fun onUpdateChapterClick() {
        updatedEndChapterId = tempChapterSelectedId
        editChapterState.value = EditMilestoneState.DismissEditChapterDialog
        // The !! assumes the temporary id names a chapter in the list, which holds when it came
        // from onChapterSelected.
        val updatedChapter = chapters.firstOrNull { it.id == updatedEndChapterId }!!
        state.value = EditMilestoneState.UpdatedSelectedChapter(updatedChapter.title)
        toggleSaveButton()
    }

    /**
     * @return pair(totalminutes, pageCount)
     */
    private fun getEstimatedTimeToReadAndPageCount(selectedChapterPosition: Int): Pair<Int, Int> {
        var totalMin = 0
        var totalPageCount = 0
        if (selectedChapterPosition >= 0) {
            for (i in 0..selectedChapterPosition) {
                totalMin += chapters[i].reading_time
                totalPageCount += chapters[i].page_count
            }
        }
        val min = totalMin / 60
        return Pair(min, totalPageCount)
    }
}
