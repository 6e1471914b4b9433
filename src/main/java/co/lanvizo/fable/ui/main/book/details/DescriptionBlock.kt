/*
 * Renders a book's publisher description as a labeled text block that can be collapsed. One
 * remembered boolean drives ExpandableText, which shows at most five lines while collapsed. The
 * text's own toggle callback and the clickable spacer below it both flip that same boolean, so
 * tapping either one expands or collapses the text. The preview passes a sample description that
 * contains a line break and HTML tags.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.ExpandableText

@Composable
fun DescriptionBlock(
    description: String,
) {
    // Held with remember rather than rememberSaveable, so the text returns to collapsed whenever
    // the block leaves composition or the activity is recreated.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = FableDimens.grid3pt5)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.book_detail_from_publisher),
            color = FableColors.pewterGrey,
            style = FableTextStyles.Body.s,
        )
        // The expanded state is passed in through isExpanded, so this block owns it and the spacer
        // can change it too.
        ExpandableText(
            text = description,
            minimizedMaxLines = 5,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = FableDimens.grid1),
            style = FableTextStyles.Body.m.copy(
                lineHeight = 20.sp,
            ),
            color = FableColors.graphiteLight,
            isExpanded = expanded,
        ) {
            // This trailing lambda is ExpandableText's toggle callback: a false value becomes true
            // and expands the text, and a true value collapses it.
            expanded = !expanded
        }

        // Tapping the space below the text also toggles the expanded state
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(FableDimens.grid3pt5)
                .clickable { expanded = !expanded },
        )
    }
}

@Preview
@Composable
fun DescriptionBlockPreview() {
    DescriptionBlock(
        description = "This is a description of a book that doesn't exist.\n" +
            "<p>It should <b>remove</b> the html tags</p>",
    )
}
