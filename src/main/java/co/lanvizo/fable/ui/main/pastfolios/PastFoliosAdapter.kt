/*
 * Shows past folios as a RecyclerView list that starts with one header row followed by one row per
 * folio, and drives a separate pinned header that copies the list header's look. A new folio list
 * is filtered into items, diffed against the current items and then dispatched. The screen calls
 * notifyTopItemChanged as the top row changes, and both the pinned header and the in-list header
 * then animate between a tall list state and a short pinned state. Each header keeps its running
 * AnimatorSet so that a new transition can cancel it first.
 */
package co.lanvizo.fable.ui.main.pastfolios

import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.Common
import co.lanvizo.core.Identifiable
import co.lanvizo.data.Folio
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemPastFolioBinding
import co.lanvizo.fable.databinding.ItemPastFoliosHeaderBinding
import co.lanvizo.fable.ui.main.animators.ValueAnimators
import co.lanvizo.fable.ui.main.pastfolios.PastFoliosAdapter.PastFolioItem.FolioItem
import co.lanvizo.fable.ui.main.pastfolios.PastFoliosAdapter.PastFolioItem.HeaderItem
import co.lanvizo.fable.ui.main.shared.PastFolioItemDiffCallback
import co.lanvizo.redux.FableNavigation
import kotlin.text.isNullOrBlank

class PastFoliosAdapter(
    initialFolios: List<Folio>,
    private val pastFoliosHeader: ItemPastFoliosHeaderBinding
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val DIVISOR_HALF = 2
    }

    /**
     * The type values, 0 for the header and 1 for a folio, are both the RecyclerView view types
     * and the indices that notifyTopItemChanged checks against.
     */
    sealed class PastFolioItem(override val id: String, val type: Int) : Identifiable {
        object HeaderItem : PastFolioItem(id = "past_folio_header", type = 0)
        /**
         * The id comes from folio.id with !!, so a folio with a null id throws
         * NullPointerException when it is wrapped.
         */
        data class FolioItem(val folio: Folio) : PastFolioItem(id = folio.id!!, type = 1) {
            companion object {
                const val type = 1
            }
        }
    }

    /**
     * This is set only when onCreateViewHolder inflates a header row, so notifyTopItemChanged must
     * not run before that happens.
     */
    private lateinit var pastFoliosItem: ItemPastFoliosHeaderBinding
    private var headerAnimatorSet: AnimatorSet? = null
    private var itemAnimatorSet: AnimatorSet? = null

    private var folioItems: List<PastFolioItem> = processFolios(initialFolios)

    /**
     * The pinned header starts in the tall list state and is shown only once the list scrolls past
     * its own header.
     */
    init {
        initStickyHeader(pastFoliosHeader, isHeader = false)
        pastFoliosHeader.root.elevation = pastFoliosHeader.root.context.resources
            .getDimension(R.dimen.book_sticky_header_elevation)
    }

    private fun setFolioItems(value: List<PastFolioItem>) {
        // The diff is computed against the old list before folioItems is replaced, and the
        // replacement happens before dispatch so the adapter callbacks read the new list.
        DiffUtil.calculateDiff(PastFolioItemDiffCallback(folioItems, value))
            .apply {
                folioItems = value
                dispatchUpdatesTo(this@PastFoliosAdapter)
            }
    }

    fun setFolios(folios: List<Folio>) {
        setFolioItems(processFolios(folios))
    }

    /**
     * The header is always first, so an empty or fully filtered input still gives one item. Folios
     * with a null or blank publish_at are dropped, so input of three folios with one blank gives
     * four items.
     */
    private fun processFolios(folios: List<Folio>): List<PastFolioItem> {
        val items: MutableList<PastFolioItem> = mutableListOf(HeaderItem)
        folios.filterNot { it.publish_at.isNullOrBlank() }
            .forEach { folio -> items.add(FolioItem(folio)) }
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            PastFolioItem.HeaderItem.type -> {
                pastFoliosItem = ItemPastFoliosHeaderBinding
                    .inflate(inflater, parent, false)
                PastFoliosHeaderViewHolder(pastFoliosItem)
            }
            FolioItem.type -> {
                val binding = ItemPastFolioBinding.inflate(inflater, parent, false)
                PastFolioViewHolder(binding)
            }
            else -> TODO("PastFoliosAdapter - onCreateViewHolder(parent, $viewType) not implemented!")
        }
    }

    override fun getItemCount(): Int = folioItems.size

    fun notifyTopItemChanged(oldTopIndex: Int, newTopIndex: Int) {
        // Only the moves 0→1 and 1→0 react. For example, 0→1 shows the pinned header and animates
        // both headers to the short state, while 2→3 does nothing.
        if (oldTopIndex == HeaderItem.type && newTopIndex == FolioItem.type) {
            pastFoliosHeader.root.visibility = View.VISIBLE
            headerAnimatorSet = pastFoliosHeader.updateStickyHeader(isHeader = true, existingAnimatorSet = headerAnimatorSet)
            itemAnimatorSet = pastFoliosItem.updateStickyHeader(isHeader = true, existingAnimatorSet = itemAnimatorSet)
        } else if (oldTopIndex == FolioItem.type && newTopIndex == HeaderItem.type) {
            pastFoliosHeader.root.visibility = View.INVISIBLE
            headerAnimatorSet = pastFoliosHeader.updateStickyHeader(isHeader = false, existingAnimatorSet = headerAnimatorSet)
            itemAnimatorSet = pastFoliosItem.updateStickyHeader(isHeader = false, existingAnimatorSet = itemAnimatorSet)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = folioItems[position]) {
            is HeaderItem -> (holder as PastFoliosHeaderViewHolder).bind()
            is FolioItem -> (holder as PastFolioViewHolder).bind(item.folio, position == folioItems.lastIndex)
        }
    }

    override fun getItemViewType(position: Int): Int = folioItems[position].type

    inner class PastFoliosHeaderViewHolder(val binding: ItemPastFoliosHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Each bind resets a recycled header to the tall list state, whatever animation it was
            // left in.
            initStickyHeader(binding, isHeader = false)
        }
    }

    /**
     * Initializes the past folios header based on whether or not it should render as the sticky pinned header.
     */
    fun initStickyHeader(binding: ItemPastFoliosHeaderBinding, isHeader: Boolean) {
        val res = binding.root.context.resources
        // Initialize the current height of the pinned header.
        binding.root.layoutParams.height = res.getDimensionPixelSize(if (isHeader) R.dimen.past_folios_header_short else R.dimen.past_folios_header_tall)

        binding.headerStart.alpha = if (isHeader) 0.0f else 1.0f
        binding.headerCenter.alpha = if (isHeader) 1.0f else 0.0f

        binding.closeButton.setOnClickListener { Common.dispatch(FableNavigation.GoBack) }
    }

    /**
     * Updates the transition state of the past folios header between the nested list header > sticky pinned header state.
     */
    private fun ItemPastFoliosHeaderBinding.updateStickyHeader(
        isHeader: Boolean,
        existingAnimatorSet: AnimatorSet?
    ): AnimatorSet {
        // This stops the earlier transition, so two sets never drive the same views at once.
        existingAnimatorSet?.cancel()
        val res = root.context.resources

        // Every start value is read from the view's current state, so a reversal during an
        // animation continues from where it stopped.
        val animateRootHeight = ValueAnimators.buildViewHeightAnimator(
            root,
            startHeight = root.layoutParams.height,
            endHeight = res.getDimensionPixelSize(if (isHeader) R.dimen.past_folios_header_short else R.dimen.past_folios_header_tall)
        )

        val animateToCenterAlpha = ValueAnimators.buildViewAlphaAnimator(
            headerCenter,
            startAlpha = headerCenter.alpha,
            endAlpha = if (isHeader) 1.0f else 0.0f,
            duration = 150
        )

        val animateToSiteAlpha = ValueAnimators.buildViewAlphaAnimator(
            headerStart,
            startAlpha = headerStart.alpha,
            endAlpha = if (isHeader) 0.0f else 1.0f,
            duration = 150
        )

        val fadeOutAnimator = if (isHeader) animateToSiteAlpha else animateToCenterAlpha
        val fadeInAnimator = if (isHeader) animateToCenterAlpha else animateToSiteAlpha

        return AnimatorSet()
            .apply {
                // The outgoing label fades while the height changes, and then the incoming label
                // fades in. For isHeader true, headerStart goes from 1 to 0 as the height shrinks
                // from tall to short, and then headerCenter goes from 0 to 1.
                play(fadeOutAnimator).with(animateRootHeight).before(fadeInAnimator)
                start()
            }
    }
}
