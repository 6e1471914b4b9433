/*
 * Draws a sort-order picker: an outlined button shows the current order's label and a caret, and
 * clicking it toggles a dropdown that lists every ReviewSortOrder in reviewList. Only the
 * open/closed flag lives here; the caller owns the selection, gets each picked item through
 * onEvent and passes the new label back in.
 */
package co.lanvizo.reviews.compact

import androidx.annotation.StringRes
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.core.ReviewSortOrder
import co.lanvizo.core.reviewSortOrderBDP
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * The button label comes from sortOrderTextRes, not from reviewList, so the caller must update it
 * after each onEvent to keep the label in step.
 */
@Composable
internal fun ReviewListFilter(
    reviewList: List<ReviewSortOrder>,
    @StringRes sortOrderTextRes: Int,
    modifier: Modifier = Modifier,
    onEvent: (ReviewSortOrder) -> Unit,
) {
    Box(
        modifier = modifier
            .wrapContentHeight()
    ) {
        // Remembered across recompositions and starts closed; only the button, item clicks and
        // dismissal change it.
        val dropDownExpanded = remember { mutableStateOf(value = false) }

        // The click toggles the flag, so a second click on the button closes an open menu.
        OutlinedButton(
            onClick = { dropDownExpanded.value = !dropDownExpanded.value },
            shape = RoundedCornerShape(size = FableDimens.grid2),
            border = BorderStroke(2.dp, FableColors.silverGreyLight),
            content = {
                Text(
                    text = stringResource(id = sortOrderTextRes),
                    style = FableTextStyles.Labels.l,
                    color = FableColors.graphite,
                )
                Spacer(modifier = Modifier.width(width = FableDimens.grid1))
                Icon(
                    painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_directory_caret),
                    contentDescription = stringResource(id = co.lanvizo.reviews.R.string.review_sort_order_change),
                    tint = FableColors.graphite,
                )
            }
        )

        // A dismissal closes the menu without calling onEvent.
        DropdownMenu(
            expanded = dropDownExpanded.value,
            onDismissRequest = { dropDownExpanded.value = false }
        ) {
            // Items follow reviewList order; an empty list gives a menu with no items.
            reviewList.forEachIndexed { index, item ->
                DropdownMenuItem(
                    onClick = {
                    onEvent(item)
                    dropDownExpanded.value = false },
                    content = {
                        Text(
                            text = stringResource(id = item.sortOrderTextRes),
                            style = FableTextStyles.Labels.l,
                            color = FableColors.graphite,
                        )
                    }
                )
                // Dividers go only between items: with three items, indices 0 and 1 get one, index
                // 2 (size - 1) does not.
                if (index < reviewList.size - 1)
                    Divider()
            }
        }
    }
}
@Composable
@Preview(showBackground = true)
internal fun PostListFilterPreview() {
    ReviewListFilter(
        reviewList = reviewSortOrderBDP,
        sortOrderTextRes = co.lanvizo.redux.R.string.review_sort_order_recommended,
        onEvent = { _ -> },
    )
}
