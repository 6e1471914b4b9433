/*
 * Renders a directory empty-state item as a Compose row of featured clubs, hosting that content in
 * a ComposeView that also serves as the RecyclerView item view.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import co.lanvizo.common.Common
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import timber.log.Timber

class EmptyStateClubListViewHolder(val composeView: ComposeView):
BindingViewHolder<DirectoryEmptyStateItem>(composeView) {
    constructor(parent: ViewGroup):this(ComposeView(parent.context))
    override fun bind(item: DirectoryEmptyStateItem) {
        // Only the club-list variant has content to show; any other item is logged, and the view
        // keeps whatever it showed before.
        if (item is DirectoryEmptyStateItem.ClubListItem) {
            composeView.setContent {
                FeaturedClubRow(clubList = item.list, color = item.rowColorRes,
                    dispatch = { action -> Common.dispatch(action = action) })
            }
        }
        else
            Timber.e("Attempted to set ${item} as contents for EmptyStateClubListViewHolder")
    }
}
