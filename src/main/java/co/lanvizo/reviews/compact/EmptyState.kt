/*
 * Renders a centered placeholder for an empty book reviews list: a fixed-size illustration above a
 * centered message, plus a preview entry that draws it in the design tooling.
 */
package co.lanvizo.reviews.compact

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun EmptyState() {
    // fillMaxWidth is what lets CenterHorizontally center both children across the whole width,
    // and grid5 top padding spaces the block from the content above.
    Column(
        modifier = Modifier
            .padding(top = FableDimens.grid5)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The illustration is decorative, so a null contentDescription keeps screen readers from
        // announcing it.
        Image(
            painterResource(id = R.drawable.dog_bird_with_background),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )

        // The text comes from the reviews module's own R, while the image uses the shared ui R.
        Text(
            text = stringResource(id = co.lanvizo.reviews.R.string.book_reviews_empty_state),
            modifier = Modifier
                .padding(top = FableDimens.grid2),
            color = FableColors.Legacy.MediumDark,
            textAlign = TextAlign.Center,
            style = FableTextStyles.Body.m
        )
    }
}

@Preview
@Composable
fun EmptyStatePreview() {
    EmptyState()
}
