/*
 * Shows a modal list where the user picks a post's audience. AudienceSelectorDialog draws a titled
 * card of three fixed PostAudience options. Tapping one reports it through onSelect, and a close
 * request goes to onDismiss. The dialog stays on screen while it is composed, so the caller
 * decides when to stop showing it.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun AudienceSelectorDialog(
    onSelect: (PostAudience) -> Unit,
    onDismiss: () -> Unit,
) {
    // Back presses and taps outside the dialog only call onDismiss, and a selection does not close
    // the dialog either.
    Dialog(onDismissRequest = { onDismiss() }) {
        // The background comes before the padding, so the vertical grid3 padding sits inside the
        // white rounded card.
        Column(
            modifier = Modifier
                .background(FableColors.white, RoundedCornerShape(FableDimens.grid3))
                .padding(vertical = FableDimens.grid3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.audience_selector_title),
                modifier =
                    Modifier.padding(
                        horizontal = FableDimens.grid6, vertical = FableDimens.grid1,
                    ),
                color = FableColors.pewterGrey,
                style = FableTextStyles.Labels.l,
            )
            // Only these three values are offered, in this order. Because clickable comes before
            // padding, the padded area of each row also takes taps.
            listOf(
                PostAudience.Everyone, PostAudience.Readers, PostAudience.TvViewers,
            ).forEach { audience ->
                Row(
                    modifier =
                        Modifier
                            .clickable { onSelect(audience) }
                            .padding(
                                horizontal = FableDimens.grid6, vertical = FableDimens.grid3,
                            ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description, so accessibility services read only the
                    // label text beside it.
                    Icon(
                        painter = painterResource(audience.iconResId),
                        contentDescription = null,
                        modifier = Modifier.size(FableDimens.grid2pt5),
                        tint = FableColors.pewterGrey,
                    )
                    Text(
                        text = stringResource(audience.textResId),
                        modifier = Modifier.padding(start = FableDimens.grid1pt5),
                        color = FableColors.graphite,
                        style = FableTextStyles.ButtonsLinks.l,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun AudienceSelectorDialogPreview() {
    // The trailing lambda is onDismiss, and both callbacks do nothing here.
    AudienceSelectorDialog(onSelect = {}) {}
}
