/*
 * Binds a CoordinatedPage to one pager page view. It sets the page recycler's padding, installs
 * the page's layout manager and adapter, and adds and pads the page's empty state. The empty state
 * is shown when the adapter has at most one row.
 */
package co.lanvizo.fable.ui.main.shared

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.fable.databinding.ItemCoordinatedContentPageBinding
import co.lanvizo.fable.ui.main.dialog.applyPaddingRect

/**
 * One page of a HeaderCoordinator pager: the page's recycler with its layout manager, padding and
 * adapter, and its empty state.
 */
class CoordinatedPageViewHolder(
    val binding: ItemCoordinatedContentPageBinding
) : BindingViewHolder<CoordinatedPage<*>>(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) :
        this(ItemCoordinatedContentPageBinding.inflate(inflater, parent, false))

    override fun bind(item: CoordinatedPage<*>) {
        binding.contentsRecycler.apply {
            applyPaddingRect(item.recyclerPaddingOverride)
            // The identity check keeps the existing layout manager, and with it the scroll
            // position, when the same adapter is bound again. A new layout manager is built only
            // when the adapter changes.
            if (adapter !== item.adapter) {
                layoutManager = item.layoutManagerBuilder()
                adapter = item.adapter
            }
        }
        binding.emptyStateContainer.apply {
            // The empty state view is added only while the container has no children, so later
            // binds keep the view that is already there.
            if (childCount == 0) item.emptyStateAdder?.invoke(LayoutInflater.from(context), this)
            setPadding(paddingLeft, item.headerHeight, paddingRight, paddingBottom)
            // A single row still counts as empty, so an adapter holding just one row shows the
            // empty state.
            visibility = if (item.adapter.itemCount <= 1) android.view.View.VISIBLE else android.view.View.GONE
        }
    }
}
