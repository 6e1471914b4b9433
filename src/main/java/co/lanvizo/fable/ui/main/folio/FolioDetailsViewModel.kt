/*
 * Holds the folio details screen's state and wires a FragmentFolioDetailsBinding to it. The
 * fragment sets up the list, adapter and decorations, then dispatches a Get action for the folio's
 * books. It passes each AppState to handleStateUpdate, which publishes the folio's books through
 * folioBooks and rebinds adapter rows whose ownership status changed. The translation LiveData
 * values are public so callers can set them, and the observe methods apply them to views. folio
 * must be assigned before any other method runs.
 */
package co.lanvizo.fable.ui.main.folio

import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.Common
import co.lanvizo.core.AppState
import co.lanvizo.data.Book
import co.lanvizo.data.Folio
import co.lanvizo.data.FolioBook
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentFolioDetailsBinding
import co.lanvizo.fable.ui.main.shared.AudioClipPlayer
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.ui.setLinkStyle
import co.lanvizo.utils.TouchTextViewListener
import co.lanvizo.utils.isNotNullOrEmpty
import coil.load
import com.rubensousa.decorator.DecorationLookup

class FolioDetailsViewModel : ViewModel() {

    /**
     * Reading this before it is assigned throws, and several methods use folio.id!!, which throws
     * when the id is null.
     */
    lateinit var folio: Folio

    /**
     * Starts as an empty list, so a new observer first gets an empty list. It is only replaced
     * when the state holds books for this folio.
     */
    private val folioBooks = MutableLiveData<List<FolioBook>>(emptyList())

    val detailsTranslation = MutableLiveData(0f)

    val folioCoverTranslation = MutableLiveData(0f)

    val headSpaceHeight = MutableLiveData(0)

    /**
     * Maps book id to ownership status as of the last diff. Because it starts empty, the first
     * diff treats every owned book as changed.
     */
    private var lastSeenOwnerships = emptyMap<String, OwnedBook.Status>()

    fun setupFolioBooksRecyclerView(binding: FragmentFolioDetailsBinding, onScrollListener: RecyclerView.OnScrollListener) {
        val folioBooksRecyclerView = binding.folioBooksRecyclerView
        folioBooksRecyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }

        // This adds a listener rather than replacing one, so each call stacks another listener.
        binding.folioBooksRecyclerView.addOnScrollListener(onScrollListener)
    }

    fun dispatchGetFolioBooksAction() {
        Common.dispatch(
            FableAction.FolioAction.BooksAction.Get(folio.id!!)
        )
    }

    fun updateDetails(binding: FragmentFolioDetailsBinding) {
        with(binding) {
            folioTitle.text = folio.name
            curatedBy.text = root.resources.getString(R.string.curated_by, folio.curator?.display_name)
            folioDescription.apply {
                // The HTML description takes priority, and main_description is shown only when it
                // is null. The touch listener gets a SpannableString copy of the parsed HTML.
                folio.html_main_description?.let { description ->
                    val htmlDescription = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY)
                    val htmlText = SpannableString.valueOf(htmlDescription)
                    setOnTouchListener(TouchTextViewListener(htmlText))
                    text = htmlDescription
                    setLinkTextColor(ContextCompat.getColor(context, co.lanvizo.ui.R.color.default_text_color))
                    setLinkStyle(Typeface.BOLD)
                } ?: kotlin.run {
                    text = folio.main_description
                }
            }
            curatorTitle.text = folio.curator?.subtitle
            curatorName.text = folio.curator?.display_name
            curatorPronouns.text = folio.curator?.pronouns
            // The pronouns view is removed from layout when pronouns are null or empty.
            curatorPronouns.visibility = if (folio.curator?.pronouns.isNotNullOrEmpty()) View.VISIBLE else View.GONE
            curatorPhoto.loadProfileImage(folio.curator?.image)
            folioSecondaryImage.load(folio.secondary_image)
            folioCoverImage.load(folio.cover_image)
            curatorBio.apply {
                // LinkMovementMethod makes links in the HTML bio clickable. Both fallbacks show
                // the plain bio, which is null when there is no curator.
                folio.curator?.let {
                    val htmlBio = it.html_bio
                    if (htmlBio != null) {
                        text = Html.fromHtml(htmlBio, Html.FROM_HTML_MODE_LEGACY)
                        movementMethod = LinkMovementMethod.getInstance()
                        setLinkTextColor(ContextCompat.getColor(context, co.lanvizo.ui.R.color.default_text_color))
                        setLinkStyle(Typeface.BOLD)
                    } else {
                        text = folio.curator?.bio
                    }
                } ?: run {
                    text = folio.curator?.bio
                }
            }
        }
    }

    fun observerFolioBooks(lifecycleOwner: LifecycleOwner, update: (List<FolioBook>) -> Unit) {
        folioBooks.observe(lifecycleOwner) { update(it) }
    }

    fun handleStateUpdate(state: AppState, adapter: FolioDetailsAdapter) {
        val folioBooks = state.getFolioBooks(folio.id!!)
        if (folioBooks != null) {
            this.folioBooks.value = folioBooks
        }
        // associateBy keeps the last entry for a repeated id, so duplicate owned books collapse to
        // one status.
        val ownerships = state.books.ownedBooks.values.associateBy({ it.id }, { it.status })
        if (lastSeenOwnerships != ownerships) {
            // While no books are loaded, the snapshot is left unchanged. Changes therefore build
            // up and are all rebound once books arrive.
            if ((this.folioBooks.value ?: emptyList()).isNotEmpty()) {

                // Rebind books whose ownership was added, removed or changed
                val currentlyKnown = ownerships.keys.intersect(lastSeenOwnerships.keys)
                // This takes the ids present in only one of the two maps. For example, last {a:X,
                // b:Y} and now {b:Z, c:X} give {a, c}.
                val initialChanged: Set<String> = ownerships.keys.union(lastSeenOwnerships.keys).subtract(currentlyKnown)
                val stateDiffIds = ArrayList<String>()
                // This adds the old ids whose status differs or disappeared. In the example, a
                // (now null) and b (Z vs Y) give [a, b].
                lastSeenOwnerships.filter {
                    ownerships[it.key] != it.value
                }.forEach { entry ->
                    stateDiffIds.add(entry.key)
                }
                // The union removes duplicates, so each id is rebound once. The example yields a,
                // b, c.
                initialChanged.union(stateDiffIds).forEach {
                    adapter.rebindItem(it)
                }

                // The snapshot is updated only after rebinding, so the next state is diffed
                // against what the rows now show.
                lastSeenOwnerships = ownerships
            }
        }
    }

    fun setupAdapter(binding: FragmentFolioDetailsBinding, bookAddedToList: (book: Book) -> Boolean, initialBooks: List<FolioBook>, getBookOwnership: (bookId: String) -> OwnedBook.Status?, audioClipPlayer: AudioClipPlayer): FolioDetailsAdapter {
        val adapter = FolioDetailsAdapter(folio.id, initialBooks, bookAddedToList, getBookOwnership, audioClipPlayer)
        binding.folioBooksRecyclerView.adapter = adapter
        return adapter
    }

    fun observeDetailsTranslation(binding: FragmentFolioDetailsBinding, lifecycleOwner: LifecycleOwner) {
        detailsTranslation.observe(lifecycleOwner) {
            binding.folioInfoContainer.translationY = it
        }
    }

    fun observeFolioCoverTranslation(binding: FragmentFolioDetailsBinding, lifecycleOwner: LifecycleOwner) {
        folioCoverTranslation.observe(lifecycleOwner) {
            binding.folioCoverImage.translationY = it
            // The secondary image follows the cover's translation plus a fixed dimension offset,
            // so both move together.
            binding.folioSecondaryImage.translationY = it + binding.root.resources.getDimension(R.dimen.folio_secondary_image_y_offset)
        }
    }

    fun addItemDecorations(binding: FragmentFolioDetailsBinding) {
        val context = binding.contentRoot.context
        binding.folioBooksRecyclerView.addItemDecoration(
            FolioBackgroundItemDecoration(object : DecorationLookup {
                override fun shouldApplyDecoration(position: Int, itemCount: Int): Boolean {
                    // The first row gets no background decoration.
                    return position != 0
                }
            })
        )

        binding.folioBooksRecyclerView.addItemDecoration(
            DividerItemDecoration(
                orientation = DividerItemDecoration.Orientation.VERTICAL,
                drawable = ContextCompat.getDrawable(context, R.drawable.divider_folio_book)!!,
                decorationLookup = object : DecorationLookup {
                    override fun shouldApplyDecoration(position: Int, itemCount: Int): Boolean {
                        // Dividers skip the first and last rows. With itemCount 5, only positions
                        // 1, 2 and 3 get one.
                        return position != 0 && position != itemCount - 1
                    }
                }
            )
        )
    }

    fun audioPlayerVisibility(binding: FragmentFolioDetailsBinding, visible: Boolean) {
        // GONE removes the title and button from layout, and both always share one visibility.
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.audioTitle.visibility = visibility
        binding.playPauseButton.visibility = visibility
    }
}
