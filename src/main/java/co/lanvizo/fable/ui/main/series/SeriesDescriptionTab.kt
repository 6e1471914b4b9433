/*
 * Renders a series' description tab as a white, padded column with two optional parts: an overview
 * text section, and a row of stats for season count and first-release year. All values come from a
 * nullable BookSeries, so a null series hides both parts. Each part sits in its own
 * AnimatedVisibility, so it expands or shrinks as its data appears or disappears. The outer
 * animateContentSize smooths the column's overall height change.
 */
package co.lanvizo.fable.ui.main.series

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.BookSeries
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens.grid1
import co.lanvizo.ui.FableDimens.grid3
import co.lanvizo.ui.FableDimens.grid3pt5
import co.lanvizo.ui.FableDimens.gridQuarter
import co.lanvizo.ui.FableTextStyles.Body
import co.lanvizo.ui.FableTextStyles.Headers
import co.lanvizo.ui.FableTextStyles.SubHead
import co.lanvizo.ui.R

@Composable
fun SeriesDescriptionTab(series: BookSeries?) {
    // Becomes null when the series, its first published date, or that date's year is null, which
    // hides the released column.
    val yearReleased = series?.firstPublishedDate?.year
    // A blank description counts as absent, so whitespace-only text hides the overview section
    // just as null does.
    val description = series?.formattedDescription()?.takeIf { it.isNotBlank() }
    val hasDescription = description != null
    // A count of zero or below is treated as missing, so "0 seasons" is never shown. For example,
    // itemCount 3 gives 3, while itemCount 0 gives null.
    val seasonCount = series?.itemCount?.takeIf{ it > 0 }

    // animateContentSize comes last in the chain, so it animates the padded content's height as
    // the inner sections expand or collapse.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.white)
            .padding(horizontal = grid3)
            .padding(top = grid3)
            .animateContentSize(),
    ) {
        AnimatedVisibility(
            visible = hasDescription,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight())
            {
                // Checking again inside the lambda lets description smart-cast to a non-null
                // String for Text.
                if (description != null) {
                    Text(
                        text = stringResource(R.string.series_detail_overview_header),
                        color = FableColors.pewterGrey,
                        style = Body.s)
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = grid1, bottom = grid3pt5),
                        text = description,
                        style = Headers.XS,
                        color = FableColors.graphiteLight,
                    )
                }
            }
        }
        // The row appears when at least one of the two stats exists, and each column below decides
        // on its own whether to render.
        AnimatedVisibility(
            visible = seasonCount != null || yearReleased != null,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // IntrinsicSize.Min fixes the row's height to its tallest column. This gives the
            // divider's fillMaxHeight a bounded height to match instead of stretching.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(bottom = grid3pt5))
            {
                if (seasonCount != null)
                {
                    // Each stat column has weight 1f, so when both show they split the width
                    // evenly. When only one shows, it takes the whole row.
                    Column(modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                    )
                    {
                        Text(text = stringResource(R.string.series_detail_tab_seasons),
                            color = FableColors.pewterGrey, style = Body.s)

                        // pluralStringResource picks the plural form from seasonCount and also
                        // passes it as the format argument. For example, 1 selects the singular
                        // form and 4 the plural one.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = gridQuarter),
                            text =  pluralStringResource(R.plurals.series_detail_length_seasons, seasonCount, *arrayOf<Any>(seasonCount)),
                            style = SubHead.s,
                            color = FableColors.graphiteLight,
                        )
                    }
                }
                // The one-dp divider is drawn only between two present columns, never beside a
                // single one.
                if (seasonCount != null && yearReleased != null){
                    Spacer(Modifier
                        .fillMaxHeight()
                        .width(1.dp)
                        .background(FableColors.silverGrey)
                    )
                }
                if (yearReleased != null)
                {
                    Column(modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                    )
                    {
                        Text(text = stringResource(R.string.book_detail_released),
                            color = FableColors.pewterGrey, style = Body.s)

                        // The year is shown through toString, as a plain number with no grouping
                        // separators.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = gridQuarter),
                            text = yearReleased.toString(),
                            style = SubHead.s,
                            color = FableColors.graphiteLight,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview that fills the tab with sample data from testSeries.
 */
@Preview
@Composable
fun PreviewBookDescriptionTab() {
    SeriesDescriptionTab(testSeries())
}
