/*
 * A dialog lets the user pick the chapter, or the episode for TV show clubs, that a club milestone
 * points to. It shares EditMilestoneViewModel with the milestone editor, so a choice made here
 * changes the same state the editor uses. On each view creation it tells the view model an edit
 * has started, then reacts to editChapterState. The initial state builds one radio button per
 * chapter, a selection state refreshes the estimates and the update button, and the dismiss state
 * closes the dialog.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.navGraphViewModels
import co.lanvizo.data.Chapter
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.DialogEditMilestoneChapterBinding
import co.lanvizo.uiutils.ClubUtils

class EditMilestoneChapterDialogFragment : DialogFragment() {

    private lateinit var binding: DialogEditMilestoneChapterBinding
    /**
     * The view model is scoped to the R.id.edit_milestone_fragment navigation graph, so this
     * dialog and the screens in that graph share one instance; the dialog must be shown while that
     * graph is on the back stack.
     */
    private val viewModel: EditMilestoneViewModel by navGraphViewModels(R.id.edit_milestone_fragment)
    private var isTvShowClub: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, co.lanvizo.ui.R.style.Fable_BasicDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the arguments or the key are missing, the dialog uses the book wording.
        isTvShowClub = arguments?.getBoolean(TV_SHOW_CLUB_ARG, false) ?: false
        binding = DialogEditMilestoneChapterBinding.inflate(inflater, container, false)
        // This runs on every view creation, before onViewCreated attaches the state observer.
        viewModel.onEditChapterStart()
        binding.apply {
            if (isTvShowClub) {
                heading.setText(R.string.select_episode)
                updateChapterButton.setText(R.string.update_episode)
                availableChaptersLabel.setText(R.string.available_episodes)
                // For TV show clubs, both labels and values of the time to read and page count
                // rows are hidden.
                setTimeToReadAndPageCountVisibility(View.GONE)
            } else {
                heading.setText(R.string.select_chapter)
                updateChapterButton.setText(R.string.update_chapter)
                availableChaptersLabel.setText(R.string.available_chapters)
                setTimeToReadAndPageCountVisibility(View.VISIBLE)
            }
        }
        // The milestone number badge gets a lighter tint derived from the club theme.
        val correspondingLightenedColor = ClubUtils.getCorrespondingLightenedColor(
            requireContext(),
            viewModel.club.theme
        )
        binding.milestoneNum.setBackgroundTintList(ColorStateList.valueOf(correspondingLightenedColor))
        // checkedId is the index given as the button id below, so the view model receives a
        // chapter index.
        binding.availableChapters.setOnCheckedChangeListener { _, checkedId ->
            viewModel.onChapterSelected(checkedId)
        }
        binding.updateChapterButton.setOnClickListener {
            viewModel.onUpdateChapterClick()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window size is set here, after the dialog exists, so the dialog fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewModel.editChapterState.observe(viewLifecycleOwner, { state ->
            when (state) {
                is EditMilestoneState.EditChapterInitial -> {
                    binding.apply {
                        milestoneNum.text = getString(R.string.milestones_num, state.num)
                        state.chapters.forEachIndexed { index, chapter ->
                            val button = RadioButton(requireContext()).apply {
                                buttonTintList = ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        co.lanvizo.ui.R.color.black
                                    )
                                )
                                setTextAppearance(co.lanvizo.ui.R.style.Fable_ButtonsLinks_L)
                                // The list position becomes the view id, so the third chapter gets
                                // id 2 and is reported to onChapterSelected as 2.
                                id = index
                                text = chapter.title
                            }
                            availableChapters.addView(button)
                        }
                        // A value of -1 means no chapter is selected yet. Otherwise the child at
                        // that position is checked. This works because children are added in
                        // chapter order. Checking it also fires the group listener above, which
                        // calls onChapterSelected.
                        if (state.selectedChapterIndex > -1) {
                            (
                                availableChapters.getChildAt(
                                    state.selectedChapterIndex
                                ) as RadioButton
                                ).isChecked = true
                            // For TV show clubs these values are still written here, but their
                            // views were hidden in onCreateView.
                            setEstimatedTimeToReadAndPageCountViews(
                                state.estimatedTimeToRead,
                                state.estimatedPageCount
                            )
                        }
                    }
                }
                is EditMilestoneState.EditChapterSelected -> {
                    // TV show clubs skip the estimates because those rows are hidden.
                    if (!isTvShowClub) {
                        setEstimatedTimeToReadAndPageCountViews(
                            state.estimatedTimeToRead,
                            state.estimatedPageCount
                        )
                    }
                    // The view model alone decides whether the update button is enabled.
                    binding.updateChapterButton.isEnabled = state.isUpdateChapterButtonEnabled
                }
                is EditMilestoneState.DismissEditChapterDialog -> dismiss()
                else -> {
                } // No op
            }
        })
    }

    /**
     * Each integer is formatted into its string resource, for example 12 into
     * estimated_time_to_read.
     */
    private fun setEstimatedTimeToReadAndPageCountViews(
        estimatedTimeToReadValue: Int,
        estimatedPageCountValue: Int
    ) {
        binding.apply {
            estimatedTimeToRead.text =
                getString(R.string.estimated_time_to_read, estimatedTimeToReadValue)
            estimatedPageCount.text =
                getString(R.string.estimated_page_count, estimatedPageCountValue)
        }
    }

    /**
     * The visibility is expected to be View.VISIBLE or View.GONE. The same value is applied to all
     * four estimate views.
     */
    private fun setTimeToReadAndPageCountVisibility(visibility: Int) {
        binding.apply {
            estimatedTimeToReadLabel.visibility = visibility
            estimatedTimeToRead.visibility = visibility
            estimatedPageCountLabel.visibility = visibility
            estimatedPageCount.visibility = visibility
        }
    }

    companion object {
        const val TAG = "EditMilestoneChapterDialogFragment"
        /**
         * This is the key for the Boolean argument that onCreateView reads to switch to episode
         * wording.
         */
        const val TV_SHOW_CLUB_ARG = "TvShowClub"
    }
}
