/*
 * Keeps a collapsing header in step with scrolling list content, shown either in one RecyclerView
 * or in a ViewPager2 with tabs whose pages each hold a contents recycler. Callers attach views,
 * assign pages, then call startCoordinating. That call adds a position-0 watch to the pages, so
 * scrolling slides the scrollable header through translationY and toggles the static header's
 * visibility. One scroll listener is moved to the active page's recycler on each page change, and
 * the previous page's scroll offset is carried over. destroy removes the listeners and drops view
 * references.
 */
package co.lanvizo.fable.ui.main.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import co.lanvizo.common.dpToPx
import co.lanvizo.core.Identifiable
import co.lanvizo.fable.ui.main.dialog.applyPaddingRect
import co.lanvizo.fable.ui.main.util.findFirstVisibleItemPosition
import co.lanvizo.fable.ui.main.util.findLastVisibleItemPosition
import co.lanvizo.fable.ui.main.util.scrollToPositionWithOffset
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import timber.log.Timber

class HeaderCoordinator<T : ViewBinding>(val binding: T) {
    private var staticHeader: ViewGroup? = null
    private var scrollableHeader: ViewGroup? = null
    private var tabs: TabLayout? = null
    private var pager: ViewPager2? = null
    private var soleRecycler: RecyclerView? = null
    private var emptyContainer: ViewGroup? = null
    private var currentHeaderHeight = 0

    /**
     * Default limit spans minus the header height to 0, so a 200px header slides between -200 and
     * 0.
     */
    private var scrollableLimit: () -> IntRange = { IntRange(-(scrollableHeader?.height ?: Int.MAX_VALUE), 0) }
    /**
     * Default shows the static header once item 0's y reaches the scrollable header's height, for
     * example 200 or more.
     */
    private var staticVisibleRange: () -> IntRange = { IntRange(scrollableHeader?.height ?: Int.MAX_VALUE, Int.MAX_VALUE) }

    var pages: List<CoordinatedPage<*>> = listOf()

    var previousPage: Int? = null
    private var activePage: CoordinatedPage<*>? = null
    private var activeViewHolder: CoordinatedPageViewHolder? = null

    /**
     * Receives item 0's y from getYPos. The sentinel MIN_VALUE (item above the viewport) pins the
     * header fully collapsed, and MAX_VALUE pins it fully expanded. Otherwise y is clamped: -50
     * stays -50, and -300 becomes -200 for a -200..0 limit. Visibility tests the raw yPos.
     */
    private val adjustHeaderPositions: (Int) -> Unit = { yPos: Int ->
        scrollableHeader?.translationY = when (yPos) {
            Int.MIN_VALUE -> scrollableLimit().first
            Int.MAX_VALUE -> scrollableLimit().last
            else -> yPos.coerceIn(scrollableLimit())
        }.toFloat()
        staticHeader?.let {
            val range = staticVisibleRange.invoke()
            it.visibility = if (yPos in range) View.VISIBLE else View.GONE
        }
    }

    /**
     * On every scroll event, each watched adapter position is turned into a y value and passed to
     * its watch function. The visible range is recomputed for each watch.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rView: RecyclerView, dx: Int, dy: Int) {
            activePage?.watches?.forEach { (position, watchFun) ->
                val visibleRange = IntRange(rView.findFirstVisibleItemPosition(), rView.findLastVisibleItemPosition())
                val viewHolder = rView.findViewHolderForAdapterPosition(position)
                watchFun.invoke(getYPos(viewHolder?.itemView, position, visibleRange))
            }
        }
    }

    /**
     * Swipes and tab taps both route here. Because previousPage is updated afterwards, a second
     * call for the same switch counts as the same page and skips scroll matching.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            changePage(position, previousPage, pager?.getViewHolderForPosition(position))
            previousPage = position
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        // Posted so it runs on a later message-loop pass, after the pager has had a chance to lay
        // out the selected page.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.parent?.post {
                changePage(tab.position, previousPage, pager?.getViewHolderForPosition(tab.position))
                previousPage = tab.position
            }
        }
    }

    fun attachScrollableHeader(header: ViewGroup, scrollLimit: () -> IntRange) {
        scrollableHeader = header
        scrollableLimit = scrollLimit
    }

    fun attachStaticHeader(header: ViewGroup, visibleRange: () -> IntRange) {
        staticHeader = header
        staticVisibleRange = visibleRange
    }

    fun attachTabsAndPager(tabLayout: TabLayout, viewPager: ViewPager2) {
        tabs = tabLayout
        pager = viewPager
    }

    fun attachSoleRecycler(recyclerView: RecyclerView, emptyStateContainer: ViewGroup?) {
        soleRecycler = recyclerView
        emptyContainer = emptyStateContainer
    }

    fun getCurrentPagePosition() = pager?.currentItem ?: 0

    /**
     * Checks run in order and throw on the first failure. More than one page needs tabs and a
     * pager, and a single page needs either a sole recycler or both.
     */
    fun startCoordinating(initialPage: Int = 0) {
        when {
            pages.isEmpty() -> throw IllegalStateException("Cannot coordinate zero pages")
            pages.size > 1 && (pager == null || tabs == null) -> throw IllegalStateException("Coordinating more than 1 page requires an attached ViewPager and TabLayout")
            pages.size == 1 && soleRecycler == null && (pager == null || tabs == null) -> throw IllegalStateException("Coordinating 1 page requires either a Sole Recycler or ViewPager and TabLayout.")
            initialPage !in pages.indices -> throw IllegalStateException("Cannot start on a page outside list bounds")
        }

        // Appends the header-moving watch on adapter position 0, so the header follows the top
        // item of each page.
        pages = pages.map {
            (it as? CoordinatedPage<Identifiable>)?.copy(watches = it.watches + Pair(0, adjustHeaderPositions)) ?: it
        }
        (soleRecycler?.itemAnimator as? SimpleItemAnimator)?.also {
            // Disables flicker on notifyItemChanged
            it.supportsChangeAnimations = false
        }
        pager?.apply {
            ((getChildAt(0) as? RecyclerView)?.itemAnimator as? SimpleItemAnimator)?.also {
                // Disables flicker on notifyItemChanged
                it.supportsChangeAnimations = false
            }
        }

        setupContentHandlerViews(initialPage)
    }

    private fun setupContentHandlerViews(initialPage: Int) {
        // The sole recycler path is taken only for one page starting at index 0. Every other case
        // uses the pager, where tabs!! requires attached tabs.
        if (pages.size == 1 && initialPage == 0 && soleRecycler != null) {
            attachToSoleRecycler()
            activePage = pages[0]
        } else {
            pager?.apply {
                pageAdapter.setContents(pages)
                adapter = pageAdapter
                TabLayoutMediator(tabs!!, this) { tab, position -> tab.text = pages[position].tabName }.attach()
                // The callbacks are registered after the initial item is set, so that first
                // selection does not go through changePage. reattachViewHolder can attach the
                // visible page later.
                setCurrentItem(initialPage, false)
                registerOnPageChangeCallback(pageChangeCallback)
            }
            tabs?.addOnTabSelectedListener(tabSelectedListener)
        }
    }

    fun adjustHeaderHeights(height: Int) {
        // Acts only on a change. It copies each page with the new height, pushes the height into
        // its adapter, rebinds all pages and pads the empty-state view to match.
        if (currentHeaderHeight != height) {
            currentHeaderHeight = height
            pages = pages.map {
                it.copy(headerHeight = height).apply { adapter.headerHeight = height }
            }
            pageAdapter.setContents(pages)
            pageAdapter.notifyDataSetChanged()
            emptyContainer?.updatePadding(top = height)
        }
    }

    private fun changePage(pagePosition: Int, previousPosition: Int?, newViewHolder: CoordinatedPageViewHolder?) {
        val page = pages[pagePosition]
        // A null previous position counts as the same page.
        val samePage = pagePosition == (previousPosition ?: pagePosition)

        page.adapter.headerHeight = page.headerHeight

        activePage = page

        // The old recycler's scroll state is captured before detaching, because activeViewHolder
        // is replaced below.
        val firstVisibleBefore = activeViewHolder?.binding?.contentsRecycler?.findFirstVisibleItemPosition() ?: 0
        val firstPixelBefore = activeViewHolder?.binding?.contentsRecycler?.computeVerticalScrollOffset() ?: 0

        detachFromViewHolder()
        attachToViewHolder(newViewHolder)

        val firstVisibleAfter = activeViewHolder?.binding?.contentsRecycler?.findFirstVisibleItemPosition() ?: 0

        if (!samePage) {
            activeViewHolder?.binding?.contentsRecycler?.apply {
                // If the old page still showed item 0, the new page is scrolled to the same pixel
                // offset, so the header does not jump.
                if (firstVisibleBefore == 0) {
                    scrollToPositionWithOffset(0, -firstPixelBefore)
                } else if (firstVisibleBefore > 0 && firstVisibleAfter == 0) {
                    scrollToPositionWithOffset(0, scrollableLimit().first - PAGE_CHANGE_SCROLL_ADJUST.dpToPx().toInt())
                }

                // Posted so the watches read positions after the scroll above has been applied.
                post { onScrollListener.onScrolled(this, 0, 0) }
            }
        }
    }

    fun <I : Identifiable> updatePage(position: Int, newContent: List<I>) {
        (pages[position] as? CoordinatedPage<I>)?.apply {
            adapter.updateItems(newContent)
            if (position == 0 && soleRecycler != null) {
                // One item or fewer counts as empty for the sole-recycler page.
                emptyContainer?.isVisible = adapter.itemCount <= 1
            }
        }?.also {
            // Rebinds the pager page so its view shows the updated adapter.
            this.pageAdapter.notifyItemChanged(position)
        } ?: run {
            Timber.e(
                    "Failed to update page because type did not match (%s != %s)",
                    newContent.first()::class.simpleName,
                    pages[position]::class.simpleName
            )
        }
    }

    /**
     * Re-runs the watches without a real scroll, so the headers reflect content or layout changes.
     */
    fun nudgeWatchPositions() {
        (soleRecycler ?: activeViewHolder?.binding?.contentsRecycler)?.also {
            onScrollListener.onScrolled(it, 0, 0)
        }
    }

    private fun attachToSoleRecycler() {
        val page = pages[0]
        soleRecycler?.apply {
            addOnScrollListener(onScrollListener)
            // Padding, layout manager and adapter all come from the single page's configuration.
            applyPaddingRect(page.recyclerPaddingOverride)
            layoutManager = page.layoutManagerBuilder()
            adapter = page.adapter
        }
        emptyContainer?.apply {
            // The page may add its own empty-state views. The container's visibility then follows
            // the adapter's item count.
            page.emptyStateAdder?.invoke(LayoutInflater.from(context), this)
            updatePadding(top = page.headerHeight)
            isVisible = page.adapter.itemCount <= 1
        }
    }

    private fun attachToViewHolder(viewHolder: CoordinatedPageViewHolder?) {
        viewHolder?.binding?.contentsRecycler?.addOnScrollListener(onScrollListener)
        activeViewHolder = viewHolder
    }

    private fun detachFromViewHolder(viewHolder: CoordinatedPageViewHolder? = activeViewHolder) {
        viewHolder?.binding?.contentsRecycler?.removeOnScrollListener(onScrollListener)
        // Clears activeViewHolder when null is passed or when the detached holder is the active
        // one. Detaching some other holder leaves it set.
        if (viewHolder == null || viewHolder == activeViewHolder) activeViewHolder = null
    }

    fun reattachViewHolder() {
        pager?.apply {
            // Passing the current item as both positions makes changePage treat it as the same
            // page. Listeners and the active holder are refreshed without moving the scroll.
            changePage(
                    currentItem,
                    currentItem,
                    getViewHolderForPosition(currentItem)
            )
        }
    }

    fun destroy() {
        detachFromViewHolder(activeViewHolder)
        soleRecycler?.removeOnScrollListener(onScrollListener)

        activePage = null
        scrollableHeader = null
        staticHeader = null
        tabs?.removeOnTabSelectedListener(tabSelectedListener)
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        tabs = null
        pager = null
    }

    /**
     * A range of -1..-1 is treated as nothing visible. A position above the first visible item
     * gives MIN_VALUE and one below the last gives MAX_VALUE. A visible position without a found
     * view yields 0.
     */
    fun getYPos(view: View?, position: Int, visibleRange: IntRange): Int = when {
        visibleRange == IntRange(-1, -1) -> Int.MAX_VALUE
        position < visibleRange.first -> Int.MIN_VALUE
        position <= visibleRange.last -> view?.y?.toInt() ?: 0
        else -> Int.MAX_VALUE
    }

    /**
     * Each page's contents recycler has change animations turned off when its holder is created.
     */
    private val pageAdapter = object : GenericAdapter<CoordinatedPage<*>, CoordinatedPageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoordinatedPageViewHolder {
            return CoordinatedPageViewHolder(LayoutInflater.from(parent.context), parent).also {
                (it.binding.contentsRecycler.itemAnimator as? SimpleItemAnimator)?.also {
                    it.supportsChangeAnimations = false
                }
            }
        }
    }

    /**
     * Looks up the holder through the pager's first child as a RecyclerView. It returns null if
     * that position has no bound holder.
     */
    private fun ViewPager2.getViewHolderForPosition(position: Int) = ((this[0] as? RecyclerView)?.findViewHolderForAdapterPosition(position) as? CoordinatedPageViewHolder)

    companion object {
        // Same sentinels that getYPos returns for positions above or below the visible items.
        const val OFF_PAGE_ABOVE = Int.MIN_VALUE
        const val OFF_PAGE_BELOW = Int.MAX_VALUE

        // In dp, converted to pixels where it is used.
        const val PAGE_CHANGE_SCROLL_ADJUST = 8
    }
}
