/*
 * Shows a centred status block for the featured club lists inside a view holder whose root view is
 * a ComposeView. Each bind call swaps in new Compose content based on the item. Only the
 * loading-lists item is drawn, and its failed flag chooses between a loading message with a
 * spinner and an error message with a red icon. Other items are only logged.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.LoadingView
import timber.log.Timber

class EmptyStateLoadingViewHolder(val composeView: ComposeView) :
    BindingViewHolder<DirectoryEmptyStateItem>(composeView) {

    /**
     * Builds a new ComposeView from the parent's context. The view is not added to the parent
     * here.
     */
    constructor(parent: ViewGroup) : this(composeView = ComposeView(context = parent.context))

    override fun bind(item: DirectoryEmptyStateItem) {
        if (item is DirectoryEmptyStateItem.LoadingListsItem) {
            // setContent replaces any earlier composition, so rebinding a recycled holder with a
            // different failed value redraws it.
            composeView.setContent {
                // The fixed 200dp height keeps the block the same size whether it shows the
                // spinner or the error icon.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(
                            id = if (item.failed) {
                                R.string.directory_error_loading_featured_clubs
                            } else {
                                R.string.directory_loading_featured_clubs
                            }
                        ),
                        modifier = Modifier.padding(bottom = FableDimens.grid2),
                        style = FableTextStyles.Labels.l
                    )
                    // This checks the same flag as the text above, so the message and the
                    // indicator always agree.
                    if (item.failed) {
                        Icon(
                            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_error),
                            contentDescription = stringResource(
                                id = co.lanvizo.ui.R.string.error_fetching_featured_club_lists
                            ),
                            modifier = Modifier.size(FableDimens.grid4),
                            tint = FableColors.Legacy.errorRed
                        )
                    } else {
                        LoadingView()
                    }
                }
            }
        } else {
            // Nothing is composed here, so the view keeps whatever content an earlier bind set, or
            // stays empty.
            Timber.e("Attempted to set $item as contents for EmptyStateLoadingViewHolder")
        }
    }
}
