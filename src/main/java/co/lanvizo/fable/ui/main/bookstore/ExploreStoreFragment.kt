/*
 * Shows a scrolling store of either books or TV shows, chosen by a navigation argument, over a
 * wallpaper that moves with both vertical and horizontal scrolling. On view creation it builds a
 * BookStoreAdapter seeded from the shared and global app state, then observes the shared state and
 * pushes only the changed pieces into the adapter and the view model. Vertical list scrolls nudge
 * the wallpaper's translationY, while the adapter's folio pager reports positions that shift its
 * translationX by slices sized from the wallpaper scale, container width and folio count. The
 * scroll listener is attached in onResume and removed in onPause, and the binding is cleared in
 * onDestroyView, so view work goes through the nullable binding.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.BookState
import co.lanvizo.core.FeaturedBookLists
import co.lanvizo.core.Folios
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.getCurrentUser
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ContentType
import co.lanvizo.fable.databinding.FragmentExploreStoreBinding
import co.lanvizo.fable.ui.main.util.findFirstVisibleItemPosition
import co.lanvizo.fable.ui.main.util.findLastVisibleItemPosition
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ExploreStoreFragment : Fragment(), CoroutineScope {

    companion object {
        /**
         * Both constants are 3, so phones and tablets currently get the same grid column count.
         */
        const val PHONE_COLUMNS = 3
        const val TABLET_COLUMNS = 3
    }

    /**
     * Assigned in onCreateView and set to null in onDestroyView; code that may run without a view
     * reaches views through it with safe calls.
     */
    private var binding: FragmentExploreStoreBinding? = null
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository
    /**
     * Not cleared in onDestroyView, so a recreated view reuses this adapter and its items instead
     * of building a new one.
     */
    private var adapter: BookStoreAdapter? = null

    /**
     * Last measured wallpaper width, kept so a folio change can recompute the offsets before the
     * next layout; while it is 0 both the offset and slice come out 0.
     */
    private var containerWidth = 0

    private val argument: ExploreStoreFragmentArgs by navArgs()

    val sharedModel: SharedViewModel by activityViewModels()
    val model: BookStoreViewModel by viewModels()

    /**
     * Reading viewLifecycleOwner throws when the fragment has no view, so coroutines launched on
     * this scope only work between onCreateView and onDestroyView.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    /**
     * Saved wallpaper translationY, truncated to whole pixels, so resumeRecycler can put the
     * wallpaper back where it was.
     */
    var wallpaperScroll = 0

    //One slice of the wallpaper is the shrunken offset divided by number of folios
    //there is an offset of one slice between folios
    private var wallpaperSlice = 0

    //The wallpaper is offset by 1/2 the shrunken off area from default position
    private var wallpaperOffset = 0

    //====================================================================
    // scroll listener handles wallpaper vertical scroll
    //====================================================================
    private var isBookStore = true
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        private var totalScrollY = 0
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            binding?.wallpaper?.let { wallpaper ->
                val wallpaperPreviousScroll = wallpaper.translationY

                //move the wallpaper slowly in the opposite direction
                val offset = -(dy / 8f)
                wallpaper.translationY = wallpaperPreviousScroll + offset
                wallpaperScroll = wallpaper.translationY.toInt()
            }

            //track the total vertical scroll
            totalScrollY += dy
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Once scrolling stops, re-evaluate which row types are on screen and publish whether
            // horizontal scrolling should show.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollStateLockout(recyclerView)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requested on every view creation, not only the first.
        Common.dispatch(FableAction.FeaturedAction.RefreshForYouBookList)
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        binding = FragmentExploreStoreBinding.inflate(inflater)
        isBookStore = argument.isBookStore
        binding?.editText?.hint = if (isBookStore) getString(co.lanvizo.fable.R.string.search_books_hint) else getString(co.lanvizo.fable.R.string.search_shows_hint)
        binding?.searchBooks?.setOnClickListener {
            if (isBookStore) {
                Common.dispatch(FableNavigation.GoToContentSearch(AnalyticsOrigin.BookStore, ContentType.BOOK))
            } else {
                Common.dispatch(FableNavigation.GoToContentSearch(AnalyticsOrigin.BookStore, ContentType.TV_SERIES))
            }
        }

        // Seeds the view model with whichever list set matches the mode; watch lists share the
        // FeaturedBookLists type and both fall back to an empty instance.
        model.onListsUpdated(if (isBookStore) sharedModel.state.value?.featuredBookLists ?: FeaturedBookLists() else sharedModel.state.value?.featuredWatchLists ?: FeaturedBookLists())

        binding?.run {
            val recyclerColumns = when (isTablet) {
                true -> TABLET_COLUMNS
                else -> PHONE_COLUMNS
            }
            setupViews(root, recycler, recyclerColumns, wallpaper, savedInstanceState)
        }
        // binding was assigned a few lines above in this same call.
        return binding!!.root
    }

    private fun setupViews(
        root: ViewGroup,
        recycler: RecyclerView,
        recyclerColumns: Int,
        wallpaper: View,
        savedInstanceState: Bundle?
    ) {
        // Only the first view creation builds the adapter; later ones reattach the retained one.
        if (adapter == null) {
            adapter = constructAdapter(recyclerColumns, savedInstanceState)
        }

        setup(recycler)

        // Bound to the view lifecycle, so each new view registers one observer that is dropped
        // when that view is destroyed.
        sharedModel.state.observe(viewLifecycleOwner) { state ->
            adapter?.let { applyStateUpdate(it, state) }
        }

        //recalculate the wallpaper width when the layout changes
        wallpaper.addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
            containerWidth = right - left
            // Runs on every layout pass, so rotation or resizing refreshes the wallpaper offset
            // and slice.
            recalculateWallpaperWidth(containerWidth)
        }

        //resize root bottom padding
        root.setPadding(
            root.paddingStart,
            root.paddingTop,
            root.paddingEnd,
            root.paddingBottom + sharedModel.bottomNavigationViewHeight
        )

        // Jumps to the free ebook row once per view creation when the navigation argument asks for
        // it.
        if(argument.scrollToFreeBooks) {
            scrollToFreeBooks(recycler)
        }
    }

    /**
     * Reads the user, popular genres and for-you books from the global Common state, but folios,
     * reviewed books and lists from the shared view model, defaulting each missing value to an
     * empty instance.
     */
    private fun constructAdapter(recyclerColumns:Int, savedInstanceState: Bundle?): BookStoreAdapter {
        val user = Common.state.getCurrentUser()
        val valuePropsHidden = appStateRepository.isBookstoreValuePropCarouselClosed()
        val folios = sharedModel.state.value?.folios ?: Folios()
        val reviewedBooks = sharedModel.state.value?.books?.reviewedBooks ?: setOf()
        val lists = if (isBookStore) sharedModel.state.value?.featuredBookLists ?: FeaturedBookLists() else sharedModel.state.value?.featuredWatchLists ?: FeaturedBookLists()
        val popularGenres = Common.state.clubs.popularGenres
        val forYouBooks = Common.state.featuredBookLists.forYouBooks

        return BookStoreAdapter(
            gridColumns = recyclerColumns,
            horizontalParallax = { scrollWallpaper(it.toFloat()) },
            valuePropCarouselClosed = valuePropsHidden,
            getFlowForBookList = model::getFlowForBookList,
            initialUser = user,
            initialFolios = folios,
            initialBookLists = lists,
            initialReviewedBooks = reviewedBooks,
            initialPopularGenres = popularGenres,
            initialForYouBooks = forYouBooks,
            isBookStoreAdapter = isBookStore
        ).apply {
            // The current book is applied before any saved adapter state is restored.
            setCurrentBook(sharedModel.getCurrentBook(), sharedModel.getCurrentBookState())
            if (savedInstanceState != null) {
                restore(savedInstanceState)
            }

            // Gives the view model the adapter it works with.
            model.adapter = this
        }
    }

    private fun setup(recycler: RecyclerView) = recycler.apply {
        scrollStateLockout(recycler)
        this.adapter = this@ExploreStoreFragment.adapter

        //add the bottom navigation height to the bottom padding
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom + sharedModel.bottomNavigationViewHeight
        )
    }

    /**
     * Each field is compared first and assigned only when it differs; only the value-prop flag
     * triggers an explicit rebuildBookStore. The matching list set is forwarded to the view model
     * on every emission.
     */
    private fun applyStateUpdate(adapter:BookStoreAdapter, state:AppState) {
        if (adapter.valuePropCarouselClosed != state.settings.bookstoreValuePropCarouselClosed) {
            adapter.valuePropCarouselClosed = state.settings.bookstoreValuePropCarouselClosed
            adapter.rebuildBookStore()
        }

        // Compares against the shared model's current book state, not a field of the emitted
        // state.
        if (needsUpdateWith(adapter.getCurrentBookState(), sharedModel.getCurrentBookState())) {
            adapter.setCurrentBook(sharedModel.getCurrentBook(), sharedModel.getCurrentBookState())
        }

        if (adapter.reviewedBooks != state.books.reviewedBooks) {
            adapter.reviewedBooks = state.books.reviewedBooks
        }

        if (adapter.popularGenres != state.clubs.popularGenres) {
            adapter.popularGenres = state.clubs.popularGenres
        }

        val newFolios = state.folios
        // A folio set that differs only in pager position does not pass this check; resumeRecycler
        // handles that case.
        if (needsUpdateWith(adapter.folios, newFolios)) {
            updateAdapterFolios(newFolios)
        }

        model.onListsUpdated(if (isBookStore) state.featuredBookLists else state.featuredWatchLists)
    }

    override fun onResume() {
        // Folios and reviewed books are fetched on every resume, while the two list sets are
        // downloaded only when they report needing a refresh.
        super.onResume()
        //clear any saved navigation
        FableGraph.app.navigationSaver.clearSavedNavigation()

        //update our active folios
        Common.dispatch(FableAction.FoliosAction.Get)

        //update our reviewed books
        Common.dispatch(FableAction.BookAction.GetReviewedBooks)

        //refresh lists
        if(Common.state.featuredBookLists.needsRefresh()) {
            Common.dispatch(FableAction.FeaturedAction.DownloadFeaturedBookLists)
        }
        if(Common.state.featuredWatchLists.needsRefresh()) {
            Common.dispatch(FableAction.FeaturedAction.DownloadFeaturedWatchLists)
        }
        binding?.run {
            resumeRecycler(recycler, wallpaper)
        }
    }

    private fun resumeRecycler(recycler: RecyclerView, wallpaper: ImageView) {
        // Added on each resume and removed in onPause, so the listener is registered once while
        // the fragment is visible.
        recycler.addOnScrollListener(scrollListener)

        //First check the folio position in the adapter
        sharedModel.state.value?.folios?.let { currentFolioList ->
            val currentAdapterPosition = adapter?.folios?.folioPagerPosition ?: 0

            //Replace the adapter folios if the pager position differs
            if (currentAdapterPosition != currentFolioList.folioPagerPosition) {
                updateAdapterFolios(currentFolioList)
            }
        }

        //restore the wallpaper vertical scroll
        wallpaper.translationY = wallpaperScroll.toFloat()
    }

    private fun updateAdapterFolios(folios: Folios) {
        // The recalculation reads the folio count and pager position from the shared model's
        // state, not from this argument.
        adapter?.folios = folios

        //recalculate the wallpaper offset for the new folios
        recalculateWallpaperWidth(containerWidth)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its own state here; constructAdapter restores it when a saved bundle
        // is present.
        adapter?.save(outState)
    }

    override fun onPause() {
        super.onPause()
        binding?.recycler?.removeOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the recycler release its hold on the adapter, which outlives this view.
        binding?.recycler?.adapter = null
        binding = null
    }

    private fun recalculateWallpaperWidth(containerWidth:Int) {
        binding?.wallpaper?.let{ wallpaper ->
            //The wallpaper is offset by 1/2 the shrunken off area from default position.
            //1/2 of the remaining off screen space will be offscreen to the left
            //when the wallpaper is showing page 0 of the pager.
            val shrunkenSize = (wallpaper.scaleX - 1f) * containerWidth
            wallpaperOffset = (shrunkenSize / 2).toInt()

            //One slice of the wallpaper is the shrunken offset divided by the number of folios
            val totalOffset = containerWidth * (wallpaper.scaleX - 1f)
            // Missing folios divide by 2; an empty folio list divides by 1, so the whole extra
            // width becomes one slice.
            wallpaperSlice = (totalOffset / maxOf(sharedModel.state.value?.folios?.folios?.size ?: 2, 1)).toInt()

            //now seed the wallpaper position with the folio pager position
            val currentPagerPosition = sharedModel.state.value?.folios?.folioPagerPosition ?: 0
            // Places the wallpaper for the pager's current page right away rather than waiting for
            // the next pager movement.
            scrollWallpaper(currentPagerPosition.toFloat())
        }
    }

    private fun scrollWallpaper(pagerOffset:Float) {
        binding?.wallpaper?.let { wallpaper ->
            //shift the wallpaper horizontally with the pager
            val offset = wallpaperOffset - (pagerOffset * wallpaperSlice)
            wallpaper.translationX = offset
        }
    }

    private fun scrollToFreeBooks(recycler: RecyclerView) {
        // Finds the first book list row flagged as the free ebook list; the result stays -1 when
        // there is no adapter or no such row, and then nothing scrolls.
        val index = adapter?.bookStorePageItems?.indexOfFirst {
            it is BookStorePageItem.BookListRowItem && it.bookList.isFreeEbookList
        } ?: -1

        if(index != -1) {
            recycler.scrollToPosition(index)
        }
    }

    private fun scrollStateLockout(recycler: RecyclerView) {
        val first = recycler.findFirstVisibleItemPosition()
        val last = recycler.findLastVisibleItemPosition()
        var isUiSnapped = false
        // The flag turns true if any visible row is a recently reviewed, popular genre or book
        // list row, and stays false when the range is empty.
        for (i in first..last) {
            val viewType = recycler.adapter?.getItemViewType(i)
            isUiSnapped = isUiSnapped || viewType == BookStorePageItem.TYPE_RECENTLY_REVIEWED
                    || viewType == BookStorePageItem.TYPE_POPULAR_GENRE
                    || viewType == BookStorePageItem.TYPE_BOOK_LIST
        }
        // Dispatched on every call, even when the flag is unchanged, to the book or watch variant
        // matching the mode.
        if(isBookStore) {
            Common.dispatch(FableAction.FeaturedAction.SetBookListHorizontalScrollVisibility(isUiSnapped))
        } else {
            Common.dispatch(FableAction.FeaturedAction.SetWatchListHorizontalScrollVisibility(isUiSnapped))
        }
    }

    //common logic to determine if update is needed
    private fun needsUpdateWith(current: Folios, folios: Folios): Boolean {
        // A newer timestamp forces an update even with equal contents, and differing contents
        // force one even with an older timestamp.
        return current.timestamp < folios.timestamp
                || current.folios != folios.folios
    }

    //common logic to determine if update is needed
    private fun needsUpdateWith(current: BookState?, other: BookState?): Boolean {
        // Relies on BookState equality, and two nulls count as unchanged.
        return current != other
    }

}
