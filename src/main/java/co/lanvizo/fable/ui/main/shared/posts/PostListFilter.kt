/*
 * Renders a sort-order button that opens a dropdown with Popular and Recent choices and reports
 * the pick upward through onEvent as an OnChangeSortOrder event. The button label comes from the
 * resource the caller passes in. Picking an item does not change that label here; it changes only
 * when the caller handles the event and passes a new resource. Whether the menu is open is held as
 * local remembered state. The menu is placed relative to the Box that also holds the button.
 */
package co.lanvizo.fable.ui.main.shared.posts

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.core.PostRepository
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun PostListFilter(
    sortOrderTextRes: Int,
    modifier: Modifier = Modifier,
    onEvent: (PostListEvent) -> Unit
) {
    Box(
        modifier = modifier.wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Remembered state survives recomposition but resets to closed when this composable leaves
        // and re-enters the composition.
        var dropDownExpanded by remember { mutableStateOf(false) }

        OutlinedButton(
            onClick = { dropDownExpanded = !dropDownExpanded },
            shape = RoundedCornerShape(FableDimens.grid2),
            border = BorderStroke(2.dp, FableColors.silverGreyLight)
        ) {
            Text(
                text = stringResource(sortOrderTextRes),
                style = FableTextStyles.Labels.l,
                color = FableColors.graphite
            )
            Spacer(modifier = Modifier.width(FableDimens.grid1))
            Icon(
                painter = painterResource(id = R.drawable.ic_directory_caret),
                contentDescription = stringResource(id = R.string.post_sort_order_change),
                tint = FableColors.graphite
            )
        }

        DropdownMenu(
            expanded = dropDownExpanded,
            onDismissRequest = { dropDownExpanded = false }
        ) {
            // Each item sends its event first and then closes the menu. Mapping the new order to a
            // sortOrderTextRes is left to the caller.
            DropdownMenuItem(
                onClick = {
                    onEvent(PostListEvent.OnChangeSortOrder(PostRepository.Companion.PostSortOrder.Popular))
                    dropDownExpanded = false
                },
            ) {
                Text(text = stringResource(R.string.post_sort_order_popular))
            }
            Divider()
            DropdownMenuItem(
                onClick = {
                    onEvent(PostListEvent.OnChangeSortOrder(PostRepository.Companion.PostSortOrder.Recent))
                    dropDownExpanded = false
                }
            ) {
                Text(text = stringResource(R.string.post_sort_order_recent))
            }
        }
    }
}

@Composable
@Preview
@ShowkaseComposable(name = "PostListFilterPreview", group = "UserPost")
fun PostListFilterPreview() {
    // The no-op handler means choosing an item in the preview only closes the menu, and the label
    // stays on Recent.
    PostListFilter(sortOrderTextRes = R.string.post_sort_order_recent, onEvent = {})
}
