/*
 * Shows one folio's details screen: its header info, a list of its books, an optional audio clip
 * and a read-more dialog. Book data comes from the shared activity state and the folio view model.
 * A database flow of the user's book lists marks which books the user has already saved. Layout
 * listeners feed a measured header height back into the view model, which shows the list and sets
 * its top offset. Resume and pause start and stop state collection, time the visit for analytics
 * and pause audio.
 */
package co.lanvizo.fable.ui.main.folio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.database.uniqueBooks
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.FolioBook
import co.lanvizo.data.FolioEvent
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentFolioDetailsBinding
import co.lanvizo.fable.ui.main.shared.AudioClipLayoutController
import co.lanvizo.fable.ui.main.shared.AudioClipPlayer
import co.lanvizo.fable.ui.main.util.getRatio
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.isEllipsized
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own CoroutineScope backed by the view lifecycle scope, so coroutines it launches are
 * cancelled when the view is destroyed.
 */
class FolioDetailsFragment : Fragment(), CoroutineScope {

    private val sharedModel: SharedViewModel by activityViewModels()
    internal val model: FolioDetailsViewModel by viewModels()
    private var job: Job? = null

    internal val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository
    internal val bookListDatabase: DatabaseBookListRepository = FableGraph.database.bookListRepository

    val args: FolioDetailsFragmentArgs by navArgs()
    lateinit var audioPlayer: AudioClipPlayer
    private var audioClipLayoutController: AudioClipLayoutController? = null
    private lateinit var onScrollListener: ParallaxOnScrollListener
    /**
     * Wall-clock milliseconds recorded in onResume; onPause subtracts it to get the time spent.
     */
    private var timeSpent: Long = 0

    var binding: FragmentFolioDetailsBinding? = null

    internal lateinit var folioBookAdapter: FolioDetailsAdapter

    /**
     * Ids of every book in any of the current user's lists; the adapter's predicate reads it at
     * bind time, so replacing it and notifying the adapter refreshes the marks.
     */
    internal var booksInUserLists: Set<String> = setOf()

    /**
     * Reads viewLifecycleOwner, which Fragment only allows while a view exists, so launch calls
     * here work only between onCreateView and onDestroyView.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioPlayer = AudioClipPlayer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This block runs only once the view lifecycle reaches STARTED, after onCreateView has
        // assigned folioBookAdapter; it stops collecting on stop and restarts on each start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                withContext(Dispatchers.IO) {
                    bookListDatabase.getBookListsByUserFlow(appStateRepository.currentUser.id)
                        .map {
                            // Flattens the lists into one id set; distinctUntilChanged then drops
                            // emissions whose set equals the last one, so the adapter is not
                            // redrawn for changes that leave the ids the same.
                            it.uniqueBooks
                                .map { book -> book.id }
                                .toHashSet()
                        }
                        .distinctUntilChanged()
                        .collect { distinctBookIds ->
                            withContext(Dispatchers.Main) {
                                booksInUserLists = distinctBookIds
                                folioBookAdapter.notifyDataSetChanged()
                            }
                        }
                }
            }
        }

        val fragmentBinding = FragmentFolioDetailsBinding.inflate(inflater)

        //## RecyclerView Setup
        model.folio = args.folio
        val state: AppState? = sharedModel.state.value
        // With no state yet this gives an empty list; a folio id with no entry gives null, which
        // the adapter call below also turns into an empty list. A null folio id throws here.
        val folioBooks = if (state != null) state.getFolioBooks(model.folio.id!!) else listOf()
        folioBookAdapter = model.setupAdapter(
            fragmentBinding,
            { folioBook ->
                booksInUserLists.contains(folioBook.id)
            },
            folioBooks ?: listOf(),
            { bookId -> sharedModel.getOwnedBook(bookId)?.status },
            audioPlayer,
        )

        val detailsTranslation = model.detailsTranslation
        val folioCoverTranslation = model.folioCoverTranslation
        onScrollListener = ParallaxOnScrollListener(
            detailsTranslation,
            folioCoverTranslation,
        )

        //## Observers
        model.observerFolioBooks(viewLifecycleOwner) { books ->
            folioBookAdapter.folioBooks = books
            folioBookAdapter.notifyDataSetChanged()
        }
        model.observeDetailsTranslation(fragmentBinding, viewLifecycleOwner)
        model.observeFolioCoverTranslation(fragmentBinding, viewLifecycleOwner)

        //## Setup
        model.dispatchGetFolioBooksAction()
        model.setupFolioBooksRecyclerView(fragmentBinding, onScrollListener)
        model.addItemDecorations(fragmentBinding)
        model.updateDetails(fragmentBinding)

        // Header height is the info container's bottom plus the part of the back-button scoop that
        // does not overlap it, e.g. bottom 600, scoop 80, overlap ratio 0.25 gives 600 + 80 × 0.75
        // = 660.
        fragmentBinding.folioInfoContainer.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
            val backButtonHeight = resources.getDimension(R.dimen.head_space_scoop_height)
            val backButtonHeightRatio = resources.getRatio(R.dimen.folio_scoop_overlap_ratio)
            val activeBackButtonHeight = backButtonHeight * (1 - backButtonHeightRatio)
            val adjustedHeight = bottom + activeBackButtonHeight.toInt()
            model.headSpaceHeight.value = adjustedHeight
            fragmentBinding.folioBooksRecyclerView.invalidate()
        }

        model.headSpaceHeight.observe(viewLifecycleOwner) { height ->
            folioBookAdapter.headSpaceHeight = height
            // The list stays invisible until a positive header height has been measured, so rows
            // are not drawn without their top offset.
            val visibility = if (height > 0) View.VISIBLE else View.INVISIBLE
            fragmentBinding.folioBooksRecyclerView.visibility = visibility
            fragmentBinding.folioBooksRecyclerView.invalidate()
        }

        // Set once before layout, then recomputed by the listener below after each layout, when
        // ellipsizing is actually known.
        fragmentBinding.readMoreBtn.visibility =
            if (fragmentBinding.folioDescription.isEllipsized()) View.VISIBLE else View.INVISIBLE
        fragmentBinding.folioDescription.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            fragmentBinding.readMoreBtn.visibility =
                if ((v as TextView).isEllipsized()) View.VISIBLE else View.INVISIBLE
            fragmentBinding.readMoreBtn.invalidate()
            fragmentBinding.playPauseButton.invalidate()
        }
        fragmentBinding.readMoreBtn.setOnClickListener {
            // Prefers main_description, then description, then an empty string; the HTML text is
            // passed separately.
            ReadMoreTextDialog().setFullText(model.folio.main_description ?: model.folio.description ?: "")
                .setHTMLText(model.folio.html_main_description)
                .show(childFragmentManager, null)
        }

        fragmentBinding.backBtn.setOnClickListener {
            Common.dispatch(FableNavigation.GoBack)
        }

        // Full scroll
        fragmentBinding.folioBooksRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Fires when the list can no longer scroll down and has come to rest, so each
                // settle at the bottom sends one full-scroll event.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val event = FolioEvent(
                        title = "folio_full_scroll",
                        folioId = args.folio.id ?: "",
                    )
                    Common.dispatch(FableAction.AnalyticsAction.FolioAction.FullScroll(event))
                }
            }
        })

        // Audio player
        model.folio.audio?.let {
            // Audio controls are built only when the folio has an audio URL; duration falls back
            // to 0 and the title to an empty string.
            audioClipLayoutController = AudioClipLayoutController(
                audioTitle = fragmentBinding.audioTitle,
                audioClipPlayer = audioPlayer,
                loadingSpinner = fragmentBinding.loadingSpinner,
                playPauseButton = fragmentBinding.playPauseButton,
            )
            audioClipLayoutController?.setupAudioView(
                audioUrl = it,
                audioDuration = model.folio.audio_duration ?: 0,
                titleText = model.folio.audio_title ?: "",
            )
            model.audioPlayerVisibility(fragmentBinding, true)
        } ?: run {
            model.audioPlayerVisibility(fragmentBinding, false)
        }

        // Analytics
        val event = FolioEvent(
            title = "folio_opened",
            folioId = args.folio.id ?: "",
        )
        Common.dispatch(FableAction.AnalyticsAction.FolioAction.Opened(event))

        binding = fragmentBinding
        return fragmentBinding.root
    }

    /**
     * Asks for owned books again, starts the visit timer and collects the shared state into the
     * adapter; the job is kept so onPause can cancel it.
     */
    override fun onResume() {
        super.onResume()

        Common.dispatch(FableAction.BookAction.GetOwnedBooks)
        timeSpent = System.currentTimeMillis()

        job = launch {
            sharedModel.stateFlow.collect {
                model.handleStateUpdate(it, folioBookAdapter)
            }
        }
    }

    /**
     * Stops state collection and reports whole seconds since onResume, truncated, e.g. 90,500 ms
     * is sent as "90".
     */
    override fun onPause() {
        super.onPause()
        job?.cancel()
        job = null

        // Analytics
        val event = FolioEvent(
            title = "time_spent_folio",
            folioId = args.folio.id ?: "",
            secondsOnFolio = (System.currentTimeMillis() - timeSpent).toDuration(DurationUnit.MILLISECONDS)
                .inWholeSeconds.toString(),
        )
        Common.dispatch(FableAction.AnalyticsAction.FolioAction.TimeSpent(event))

        // Pausing here keeps audio from playing while the screen is not in the foreground.
        audioPlayer.pauseClip(null)
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment does not hold views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding?.folioBooksRecyclerView?.removeOnScrollListener(onScrollListener)
        // Releases the player created in onCreate, matching its lifetime to the fragment instead
        // of the view.
        audioPlayer.onDestroy()
        super.onDestroy()
    }
}

/**
 * Looks up the folio's books by id in the state and returns null when there is no entry.
 */
fun AppState.getFolioBooks(id: String): List<FolioBook>? = folios.folioBooks[id]
