/*
 * Runs the screen of a wizard that splits a club's current book or TV show into milestones, using
 * a count, a start date and a duration. onCreateView fills the header from the club passed in the
 * navigation args and wires each button to the view model. It then registers observers and finally
 * passes the chapter count to the view model. The view model is scoped to the navigation graph
 * R.id.milestone_wizard_fragment, so it outlives this fragment's view. One state LiveData carries
 * one-off events such as the date picker, navigation, errors and warnings. Separate LiveData carry
 * the start date, the duration choice and the milestone count.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import co.lanvizo.common.Common
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.BuildConfig
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentMilestoneWizardBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.loadBookCover
import co.lanvizo.utils.navigateSafely
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MilestoneWizardFragment : Fragment(), CoroutineScope {

    /**
     * Borrows lifecycleScope's context, so the bare launch calls below run on it and are cancelled
     * when the fragment is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    private lateinit var binding: FragmentMilestoneWizardBinding

    val viewModel: MilestoneWizardViewModel by navGraphViewModels(R.id.milestone_wizard_fragment)

    val args: MilestoneWizardFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // This local shadows the binding field, which is assigned only after all setup is done.
        val binding = FragmentMilestoneWizardBinding.inflate(inflater, container, false)

        val book = args.club.current_book
        // A missing book counts as not a TV show, so the book wording is used.
        val isTvShow = book?.isTvShow() == true

        // if it's a tv show, then that should be reflected in the UI
        if (isTvShow) {
            binding.subtitle.setText(R.string.milestone_wizard_subtitle_shows)
            // With no chapter count, the chapter text keeps its layout default. A count of 1 picks
            // the singular plural form, for example "1 episode".
            book?.chapter_count?.let {
                val count = it.toInt()
                binding.bookChapters.text = binding.root.context.resources.getQuantityString(
                    R.plurals.num_episode,
                    count,
                    count
                )
            }
        } else {
            binding.subtitle.setText(R.string.milestone_wizard_subtitle_books)
            book?.chapter_count?.let {
                val count = it.toInt()
                binding.bookChapters.text = binding.root.context.resources.getQuantityString(
                    R.plurals.num_chapter,
                    count,
                    count
                )
            }
        }

        binding.run {
            featuredBookImage.loadBookCover(book?.cover_image_small)
            bookTitle.text = book?.title
            // INVISIBLE rather than GONE keeps the warning's space, so showing it later doesn't
            // shift the layout.
            milestonesWarning.visibility = View.INVISIBLE

            exitButton.setOnClickListener {
                Common.dispatch(FableNavigation.GoBack)
            }

            incButton.setOnClickListener {
                viewModel.onIncrementClicked()
            }

            decButton.setOnClickListener {
                viewModel.onDecrementClicked()
            }

            startDateCard.setOnClickListener {
                viewModel.onDateClicked()
            }

            durationCard.setOnClickListener {
                // Passes R.id.choice_2, which getDurationText below maps to the one-month label.
                findNavController().navigateSafely(
                    MilestoneWizardFragmentDirections.wizardToDuration(R.id.choice_2)
                )
            }

            createMilestonesButton.setOnClickListener {
                // Runs in the lifecycle-bound scope, so leaving the screen cancels a pending
                // create request.
                launch {
                    viewModel.onCreateMilestonesClicked(
                        clubId = args.club.id,
                        clubBookId = args.clubBookId
                    )
                }
            }

            createManually.setOnClickListener {
                viewModel.onCreateManuallyClicked()
            }
        }

        observeState(binding, isTvShow)
        // Both observer groups are registered before setContent is launched, so anything it posts
        // reaches an observer.
        observeVariousLivedata(binding, isTvShow)

        // hand the chapter count of the current book to the view model
        launch {
            viewModel.setContent(args.club.current_book?.chapter_count)
        }

        this.binding = binding
        return binding.root
    }

    // region Observers

    private fun observeState(binding: FragmentMilestoneWizardBinding, isTvShow: Boolean) =
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is MilestoneWizardState.DatePickerState -> {
                    showDatePicker(it)
                }
                is MilestoneWizardState.ReturnToPreviousScreen -> {
                    findNavController().navigateUp()
                }
                is MilestoneWizardState.NavigateToCreateMilestone -> {
                    // The view model outlives the view and LiveData replays its last value to new
                    // observers, so clearing it here stops a recreated view from dispatching this
                    // navigation again. The null then delivered matches no branch of the when.
                    viewModel.state.value = null
                    Common.dispatch(
                        FableAction.ClubAction.AddMilestoneClick(
                            club = args.club,
                            milestoneNum = 2,
                            prevMilestoneDate = args.prevMilestoneDate,
                            nextMilestoneDate = args.nextMilestoneDate,
                            prevMilestoneChapterId = null,
                            nextMilestoneChapterId = null
                        )
                    )
                }
                is MilestoneWizardState.ShowProgressBar -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
                is MilestoneWizardState.HideProgressBar -> {
                    binding.progressBar.visibility = View.INVISIBLE
                }
                is MilestoneWizardState.HideMilestoneWarning -> {
                    binding.milestonesWarning.visibility = View.INVISIBLE
                }
                is MilestoneWizardState.ShowMilestoneWarning -> {
                    showMilestoneWarning(binding, it, isTvShow)
                }
                is MilestoneWizardState.DisplayApiError -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    // Only builds whose application id ends in "internal" show the API error code
                    // and detail. Other builds just hide the progress bar.
                    if (BuildConfig.APPLICATION_ID.endsWith("internal")) {
                        Common.dispatch(FableAction.UI.ShowToast("${it.body.code} ${it.body.detail}"))
                    }
                }
                is MilestoneWizardState.ShowNetworkError -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    Common.dispatch(FableAction.UI.ShowAlertDialog(R.string.subscribe_error_network))
                }
                is MilestoneWizardState.ShowUnknownError -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    Common.dispatch(FableAction.UI.ShowAlertDialog(R.string.error_generic))
                }
            }
        }

    private fun showMilestoneWarning(
        binding: FragmentMilestoneWizardBinding,
        warning: MilestoneWizardState.ShowMilestoneWarning,
        isTvShow: Boolean
    ) = binding.run {
        milestonesWarning.visibility = View.VISIBLE
        // The max warning takes priority and is split by book or show. Any other warning state
        // falls back to the min warning.
        milestonesWarning.setText(
            if (warning.showMaxWarning && isTvShow) {
                R.string.milestone_warning_max_shows
            } else if (warning.showMaxWarning) {
                R.string.milestone_warning_max_books
            } else {
                R.string.milestone_warning_min
            }
        )
    }

    private fun observeVariousLivedata(binding: FragmentMilestoneWizardBinding, isTvShow: Boolean) =
        binding.run {
            // The start date value is shown exactly as the view model posts it, with no formatting
            // here.
            viewModel.milestoneStartDateLiveData.observe(viewLifecycleOwner) {
                startDateText.setText(it)
            }

            viewModel.milestonesDurationLiveData.observe(viewLifecycleOwner) {
                // The duration LiveData holds a choice id, which is converted to a label before
                // display.
                durationText.setText(getDurationText(it))
            }

            // Each new milestone count redraws the counter, its label and the per-milestone
            // explanation.
            viewModel.milestonesCounterLiveData.observe(viewLifecycleOwner) { milestoneCount ->
                setupCounter(binding, milestoneCount, isTvShow)
            }
        }

    private fun setupCounter(
        binding: FragmentMilestoneWizardBinding,
        milestoneCount: Int,
        isTvShow: Boolean
    ): Unit = binding.run {
        counter.setText(milestoneCount.toString())
        // getQuantityText takes no format argument, so the number itself comes from the counter
        // text above. The quantity only picks the plural form.
        milestonesCountText.setText(
            resources.getQuantityText(
                R.plurals.num_milestones,
                milestoneCount
            )
        )

        // Whole chapters per milestone, rounded down. For example, 10 chapters over 3 milestones
        // gives 3, so "3 chapters per milestone". This expects a non-zero milestone count, because
        // floorDiv by zero throws.
        args.club.current_book?.chapter_count?.let { chapterCount ->
            val milestoneEquivalentCount = chapterCount.floorDiv(milestoneCount)

            // show differing text depending on whether it is a tv show
            val explanationStringId = if (isTvShow) {
                R.plurals.num_episode_per_milestone
            } else {
                R.plurals.num_chapter_per_milestone
            }

            // milestoneEquivalentCount picks the plural form and also fills the number in the
            // string.
            milestonesExplanation.text = resources.getQuantityString(
                explanationStringId,
                milestoneEquivalentCount,
                milestoneEquivalentCount
            )
        }
    }

    /**
     * Maps the choice id to a label, from choice_1 (two weeks) to choice_8 (four months). Any
     * other id, such as a default, shows the unknown label.
     */
    private fun getDurationText(@IdRes durationResourceId: Int): String {
        return when (durationResourceId) {
            R.id.choice_1 -> resources.getString(R.string.two_weeks)
            R.id.choice_2 -> resources.getString(R.string.one_month)
            R.id.choice_3 -> resources.getString(R.string.one_and_half_months)
            R.id.choice_4 -> resources.getString(R.string.two_months)
            R.id.choice_5 -> resources.getString(R.string.two_and_half_months)
            R.id.choice_6 -> resources.getString(R.string.three_months)
            R.id.choice_7 -> resources.getString(R.string.three_and_half_months)
            R.id.choice_8 -> resources.getString(R.string.four_months)
            else -> resources.getString(R.string.unknown)
        }
    }

    private fun showDatePicker(state: MilestoneWizardState.DatePickerState) {

        // setStart and setEnd limit which months the calendar shows. The validator decides which
        // days inside them can be picked.
        val constraintsBuilder = CalendarConstraints.Builder().apply {
            // The validator gets the same from and to bounds as the visible range.
            setValidator(MilestoneDateValidator(state.fromDateLong, state.toDateLong))
            setStart(state.fromDateLong)
            setEnd(state.toDateLong)
        }

        val datePicker: MaterialDatePicker<Long> =
            MaterialDatePicker.Builder.datePicker()
                .setCalendarConstraints(constraintsBuilder.build())
                .setSelection(state.selectedDateLong)
                .build()


        // The tag comes from the picker instance's toString. The listener can be added after show
        // because it only fires on a later button tap.
        datePicker.show(requireActivity().supportFragmentManager, datePicker.toString())
        datePicker.addOnPositiveButtonClickListener { dateSelected: Long ->
            viewModel.onDateSelected(dateSelected)
        }
    }

    // endregion
}
