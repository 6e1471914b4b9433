/*
 * Shows the add or edit screen for one club milestone. Headings, icons and labels come straight
 * from the navigation arguments, and each tap is passed to EditMilestoneViewModel. The screen then
 * redraws itself from the view model's LiveData streams. setContent is launched after every
 * observer is registered, so initialState, state, the date text and the save button's enabled flag
 * all drive the views inflated in onCreateView. One-shot navigation states are followed by
 * clearState, and a picked date returns through onDateSelected.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentEditMilestoneBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.toNoteTitle
import co.lanvizo.uiutils.ClubUtils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * When vm is non-null it is used in place of the nav-graph-scoped view model; with the default
 * null the lazily created one applies.
 */
class EditMilestoneFragment(val vm: EditMilestoneViewModel? = null) : Fragment(), CoroutineScope, DialogInterface.OnDismissListener {
    private lateinit var binding: FragmentEditMilestoneBinding

    /**
     * Scoped to the edit_milestone_fragment navigation graph, so the instance lives as long as
     * that graph's back stack entry rather than this fragment's view.
     */
    private val lazyViewModel: EditMilestoneViewModel by navGraphViewModels(R.id.edit_milestone_fragment)
    /**
     * Resolved on every access, so a supplied vm always wins over the lazy instance.
     */
    internal val viewModel: EditMilestoneViewModel get() = vm ?: lazyViewModel
    private val args: EditMilestoneFragmentArgs by navArgs()

    val sharedModel: SharedViewModel by activityViewModels()

    /**
     * Coroutines started with launch run in the fragment's lifecycleScope and are cancelled when
     * the fragment is destroyed, not when its view is.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner and enabled from the start, so while
        // the fragment is started every back press reaches onBackPressed instead of popping the
        // screen directly.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackPressed()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentEditMilestoneBinding.inflate(inflater, container, false)
        // A null current_book counts as a book club, so the chapter wording and icons are used.
        val isTvShowClub = args.club.current_book?.isTvShow() ?: false
        if (isTvShowClub) {
            binding.chapterHeading.setText(R.string.episode)
            binding.chapterHeading.setCompoundDrawablesWithIntrinsicBounds(co.lanvizo.ui.R.drawable.ic_tv_medium, 0, 0, 0)
            binding.editMilestoneChapterDescription.setText(R.string.edit_milestone_episode_description)
        } else {
            binding.chapterHeading.setText(R.string.chapter)
            binding.chapterHeading.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_open, 0, 0, 0)
            binding.editMilestoneChapterDescription.setText(R.string.edit_milestone_chapter_description)
        }

        binding.clubName.text = args.club.title
        // With no milestone argument (add mode) the note field starts empty.
        binding.moderatorNote.setText(args.milestone?.note ?: "")
        binding.milestoneIndex.text = getString(R.string.milestones_num, args.milestoneNum)
        binding.noteHeading.setText(args.club.moderatorType.toNoteTitle(resources))

        // The index badge is tinted with a lighter shade derived from the club's theme.
        val correspondingLightenedColor = ClubUtils.getCorrespondingLightenedColor(requireContext(), args.club.theme)
        binding.milestoneIndex.backgroundTintList = ColorStateList.valueOf(correspondingLightenedColor)

        binding.milestoneDate.setOnClickListener {
            viewModel.onDateClick()
        }

        binding.moderatorNote.setOnClickListener {
            viewModel.onNoteClick()
        }

        binding.saveButton.setOnClickListener {
            launch {
                viewModel.onSaveButtonClick()
            }
        }

        binding.removeMilestone.setOnClickListener {
            viewModel.onRemoveMilestoneClick()
        }

        // Stays disabled until the ChaptersLoaded state arrives, so the chapter dialog cannot be
        // opened before chapters exist.
        binding.selectedChapter.isEnabled = false
        binding.selectedChapter.setOnClickListener {
            viewModel.onSelectedChapterClick()
        }

        viewModel.showProgressBarLiveData.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Sets the mode-specific layout. Start and finish milestones hide the chapter picker and
        // remove button and differ only in title and icon. Chapter milestones show the picker and
        // branch again on add versus edit mode.
        viewModel.initialState.observe(viewLifecycleOwner) {
            when (it) {
                is EditMilestoneState.InitialStateForStartMilestone -> {
                    binding.milestoneChapterContainer.visibility = View.GONE
                    binding.removeMilestone.visibility = View.GONE
                    binding.milestoneTitle.text = getString(R.string.start_milestone)
                    binding.milestoneIndex.setCompoundDrawablesWithIntrinsicBounds(co.lanvizo.ui.R.drawable.ic_milestone_start, 0, 0, 0)
                }
                is EditMilestoneState.InitialStateForFinishMilestone -> {
                    binding.milestoneChapterContainer.visibility = View.GONE
                    binding.removeMilestone.visibility = View.GONE
                    binding.milestoneTitle.text = getString(R.string.finish_milestone)
                    binding.milestoneIndex.setCompoundDrawablesWithIntrinsicBounds(co.lanvizo.ui.R.drawable.ic_milestone_flag, 0, 0, 0)
                }
                is EditMilestoneState.InitialStateForChapterMilestone -> {
                    binding.milestoneChapterContainer.visibility = View.VISIBLE
                    // Add mode shows placeholder texts and no remove button. Edit mode shows the
                    // remove button and the chapter title already chosen.
                    if (it.isAddMilestoneMode) {
                        binding.removeMilestone.visibility = View.GONE
                        binding.heading.text = getString(co.lanvizo.ui.R.string.add_milestone)
                        binding.milestoneDate.text = getString(R.string.select_date)
                        binding.saveButton.text = getString(co.lanvizo.ui.R.string.add_milestone)
                        binding.selectedChapter.setText(
                            if (isTvShowClub) R.string.select_episode else R.string.select_chapter
                        )
                    } else {
                        binding.removeMilestone.visibility = View.VISIBLE
                        binding.heading.text = getString(R.string.edit_milestone)
                        binding.saveButton.text = getString(R.string.save_milestone)
                        binding.selectedChapter.text = it.selectedChapterTitle
                    }
                    binding.milestoneTitle.text = getString(R.string.milestone_wizard_title)
                    if (isTvShowClub) {
                        binding.milestoneIndex.setCompoundDrawablesWithIntrinsicBounds(co.lanvizo.ui.R.drawable.ic_tv_small, 0, 0, 0)
                    } else {
                        binding.milestoneIndex.setCompoundDrawablesWithIntrinsicBounds(co.lanvizo.ui.R.drawable.ic_milestone_chapter, 0, 0, 0)
                    }
                }

            }

        }
        // isTvShowClub is passed along so the remove and chapter dialogs can be told whether to
        // use episode wording.
        observeState(binding, isTvShowClub)

        viewModel.milestoneDateLiveData.observe(viewLifecycleOwner) {
            binding.milestoneDate.text = it
        }

        viewModel.saveButtonEnabledLiveData.observe(viewLifecycleOwner) {
            binding.saveButton.isEnabled = it
        }

        // Hands every navigation argument to the view model. This includes the neighbouring
        // milestones' dates and chapter ids, which can bound what may be picked for this one.
        launch {
            viewModel.setContent(
                club = args.club, milestone = args.milestone, milestoneNum = args.milestoneNum,
                prevMilestoneDate = args.prevMilestoneDate, nextMilestoneDate = args.nextMilestoneDate,
                prevMilestoneChapterId = args.prevMilestoneChapterId, nextMilestoneChapterId = args.nextMilestoneChapterId
            )
        }

        // The local binding is used by all listeners and observers above; the property is assigned
        // only once the view is fully wired.
        this.binding = binding
        return binding.root
    }

    /**
     * Turns each state emitted by the view model into a navigation, dialog or view update. States
     * not listed fall through to the empty else branch.
     */
    private fun observeState(binding: FragmentEditMilestoneBinding, isTvShowClub: Boolean) {
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is EditMilestoneState.DatePickerState -> {
                    showDatePicker(it)
                }

                is EditMilestoneState.ReturnToPreviousScreen -> {
                    // Leaves this screen through the navigation controller rather than the back
                    // dispatcher, so the back callback above is not triggered.
                    findNavController().navigateUp()
                }

                is EditMilestoneState.ShowSaveErrorDialog -> {
                    // Error alerts are dispatched as a FableAction through Common rather than
                    // shown by this fragment.
                    Common.dispatch(FableAction.UI.ShowAlertDialog(R.string.save_milestone_error))
                }

                is EditMilestoneState.ShowAddErrorDialog -> {
                    Common.dispatch(FableAction.UI.ShowAlertDialog(R.string.add_milestone_error))
                }

                is EditMilestoneState.ShowGetChaptersErrorDialog -> {
                    Common.dispatch(FableAction.UI.ShowAlertDialog(R.string.get_chapters_error))
                }

                is EditMilestoneState.GoToEditNote -> {
                    findNavController().navigate(
                        R.id.edit_milestone_note_fragment,
                        EditMilestoneNoteDialogFragmentArgs(
                            moderator = it.creator,
                            note = it.note,
                            moderatorType = args.club.moderatorType
                        ).toBundle()
                    )
                    // LiveData hands its latest value to a new observer, so without clearing,
                    // returning to this screen would navigate to the note editor again.
                    viewModel.clearState()
                }

                is EditMilestoneState.ShowNote -> {
                    binding.moderatorNote.text = it.note
                }

                is EditMilestoneState.GoToDiscardChangesDialog -> {
                    // The discard dialog receives the milestone number as an argument and is
                    // attached to this fragment's child fragment manager.
                    DiscardMilestoneChangesDialogFragment().apply {
                        arguments = Bundle().apply {
                            putInt(DiscardMilestoneChangesDialogFragment.MILESTONE_NUM_ARG, it.milestoneNum)
                        }
                    }.show(childFragmentManager, "DiscardMilestoneChangesDialogFragment")
                    // Cleared for the same reason as after opening the note editor, so a recreated
                    // view does not show the dialog a second time.
                    viewModel.clearState()
                }

                is EditMilestoneState.GoToRemoveMilestone -> {
                    RemoveMilestoneDialogFragment().apply {
                        arguments = Bundle().apply {
                            // The dialog reads this flag under the "TvShowClub" key, next to the
                            // milestone number.
                            putBoolean("TvShowClub", isTvShowClub)
                            putInt(RemoveMilestoneDialogFragment.MILESTONE_NUM_ARG, it.milestoneNum)
                        }
                    }.show(childFragmentManager, "RemoveMilestoneDialogFragment")
                    viewModel.clearState()
                }

                is EditMilestoneState.ShowRemoveMilestoneErrorDialog -> {
                    Common.dispatch(FableAction.UI.ShowAlertDialog(R.string.remove_milestone_error))
                }

                is EditMilestoneState.GoToEditChapter -> {
                    // Shown on the activity's fragment manager, unlike the discard and remove
                    // dialogs, which use the child manager.
                    EditMilestoneChapterDialogFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("TvShowClub", isTvShowClub)
                        }
                    }.show(requireActivity().supportFragmentManager, "EditMilestoneChapterDialogFragment")
                }

                is EditMilestoneState.UpdatedSelectedChapter -> {
                    binding.selectedChapter.text = it.chapterTitle
                }

                is EditMilestoneState.ChaptersLoaded -> {
                    binding.selectedChapter.isEnabled = true
                }
                else -> {}
            }
        }
    }

    /**
     * Takes the range and the current pick from DatePickerState. fromDateLong and toDateLong do
     * two jobs: setStart and setEnd limit which months can be browsed, and MilestoneDateValidator
     * decides which days can be selected.
     */
    private fun showDatePicker(state: EditMilestoneState.DatePickerState) {
        val constraintsBuilder = CalendarConstraints.Builder()
        constraintsBuilder.setValidator(MilestoneDateValidator(state.fromDateLong, state.toDateLong))
            .setStart(state.fromDateLong)
            .setEnd(state.toDateLong)

        val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraintsBuilder.build())

        // A selectedDateLong of 0 or less means no date is chosen yet, so the picker opens with
        // nothing preselected.
        if (state.selectedDateLong > 0L) {
            datePickerBuilder.setSelection(state.selectedDateLong)
        }

        val datePicker = datePickerBuilder.build()
        // The picker's own toString serves as the fragment tag, so each instance gets a distinct
        // tag.
        datePicker.show(requireActivity().supportFragmentManager, datePicker.toString())
        // Only a confirmed choice reaches the view model. The value is the picker's selection in
        // milliseconds, and cancelling sends nothing.
        datePicker.addOnPositiveButtonClickListener {
            viewModel.onDateSelected(it)
        }
    }

    /**
     * Called when a dialog that uses this fragment as its dismiss listener closes; the view model
     * is told through onDialogDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.onDialogDismiss()
    }
}
