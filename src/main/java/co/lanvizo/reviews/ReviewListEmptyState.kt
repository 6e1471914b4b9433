/*
 * Shows the placeholder for a review list with no entries: a decorative illustration above a
 * centered message. The content is stacked from the top of the available space, not centered
 * vertically.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReviewListEmptyState(
    modifier: Modifier = Modifier,
) {
    // Because the column fills its size and uses Top arrangement, the content sits below a fixed
    // grid13 top gap whatever the screen height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = FableDimens.grid13),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The contentDescription is null, so accessibility services skip the image and read only
        // the message below it.
        Image(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.dog_bird_with_background),
            modifier = Modifier.size(size = 120.dp),
            contentDescription = null,
        )

        // TextAlign.Center keeps a message that wraps over several lines centered, matching the
        // column's horizontal alignment.
        Text(
            modifier = Modifier.padding(top = FableDimens.grid2),
            text = stringResource(id = R.string.user_reviews_empty_state),
            style = FableTextStyles.Body.m,
            color = FableColors.Legacy.mediumDark,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun ReviewListEmptyStatePreview() {
    ReviewListEmptyState()
}
