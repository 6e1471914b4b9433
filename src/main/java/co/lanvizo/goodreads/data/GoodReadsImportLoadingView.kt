/*
 * Draws the GoodReads import loading screen: a loading indicator, a heading and a description,
 * stacked and centred. When showSupport is true, it also shows a problem notice with a button that
 * sends OnSupportTapped with hasTimedOut = true through onEvent. The preview below renders it with
 * support shown.
 */
package co.lanvizo.goodreads.data

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.goodreads.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import co.lanvizo.ui.views.LoadingView

@Composable
fun GoodReadsImportLoadingView(
    showSupport: Boolean,
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two weighted spacers share the leftover height equally, which moves the loading
        // block toward the middle and pushes the support block to the bottom. Without support, no
        // spacer is added and Arrangement.Center centres the content.
        if (showSupport) {
            Spacer(modifier = Modifier.weight(1f))
        }

        LoadingView()

        Text(
            text = stringResource(id = R.string.goodreads_import_download),
            textAlign = TextAlign.Center,
            style = FableTextStyles.Headers.s.copy(color = FableColors.Legacy.greyDark),
            modifier = Modifier.padding(vertical = FableDimens.grid2)
        )

        Text(
            text = stringResource(id = R.string.goodreads_import_download_description),
            textAlign = TextAlign.Center,
            style = FableTextStyles.Body.s.copy(color = FableColors.Legacy.greyDark)
        )

        if (showSupport) {
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(id = R.string.goodreads_having_problems_import),
                textAlign = TextAlign.Center,
                style = FableTextStyles.Body.s.copy(color = FableColors.Legacy.greyDark)
            )

            // hasTimedOut is always true here, because this button is only shown while showSupport
            // is true.
            FableButton(
                text = stringResource(id = co.lanvizo.ui.R.string.send_message_support),
                modifier = Modifier.padding(vertical = FableDimens.grid2),
                onClick = {
                    onEvent(GoodReadsImportSubmitEvent.OnSupportTapped(hasTimedOut = true))
                }
            )
        }
    }
}

@Preview(name = "GoodReadsImportLoadingView", group = "GoodReads")
@Composable
fun GoodReadsImportLoadingViewPreview() {
    // Passes showSupport = true so the preview includes the support block. The handler ignores all
    // events.
    GoodReadsImportLoadingView(
        showSupport = true,
        onEvent = { }
    )
}
