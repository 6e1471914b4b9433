/*
 * Shows review results from RatingResultsPanelState on a white card with rounded top corners: a
 * title, the average, the rating count and a histogram of the breakdown. The panel keeps no state
 * of its own. isLoading only decides between a spinner and the histogram; the average and the
 * count are drawn in both cases.
 */
package co.lanvizo.reviews

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.ui.views.graphing.HorizontalHistogram

/**
 * A club's or book's review results: the average (animated as it changes), the number of ratings
 * and one bar per star count. A spinner stands in for the bars while the results load.
 */
@Composable
fun RatingResultsPanel(
    state: RatingResultsPanelState,
    modifier: Modifier = Modifier,
) {
    // Padding comes after the background, so the gutter sits inside the white card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(FableColors.Legacy.white, RoundedCornerShape(topStart = FableDimens.grid2, topEnd = FableDimens.grid2))
            .padding(dimensionResource(R.dimen.review_results_gutter)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.results_dialog_title),
            color = FableColors.Legacy.blackSwan,
            style = FableTextStyles.SubHead.M,
        )
        // Whenever state.average changes, AnimatedContent runs ratingResultsLambda1 with the new
        // value and animates the swap from the old one.
        AnimatedContent(targetState = state.average, label = "average", content = ratingResultsLambda1)
        // numRatings is passed twice: once to pick the plural form, once as the format argument.
        // So 1 selects the singular text, while 3 selects the plural with "3" filled in.
        Text(
            text = pluralStringResource(R.plurals.results_dialog_number_of_ratings, state.numRatings, state.numRatings),
            color = FableColors.Legacy.mediumDark,
            style = FableTextStyles.Body.s,
        )
        // While loading, the spinner replaces the bars, but the average and count above still show
        // whatever the state holds.
        if (state.isLoading) {
            LoadingView()
        } else {
            HorizontalHistogram(values = state.breakdown, modifier = Modifier.padding(top = FableDimens.grid2))
        }
    }
}
