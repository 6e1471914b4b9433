/*
 * Shows a centered loading state for importing contacts: a spinner above a title and subtitle read
 * from string resources, both in the same light text color, plus a preview entry point that
 * Showkase lists under the GoodReads group.
 */
package co.lanvizo.goodreads.contacts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import co.lanvizo.ui.views.LoadingView

import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun GoodReadsImportContactsLoadingView() {
    // Content is stacked vertically and centered on both axes, so the spinner and text sit
    // together in the middle of whatever space the caller gives.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingView()
        // Only the title has vertical padding, which spaces it from the spinner above and the
        // subtitle below.
        Text(
            modifier = Modifier.padding(
                vertical = FableDimens.grid2
            ),
            text = stringResource(id = R.string.goodreads_import_contacts_loading_title),
            textAlign = TextAlign.Center,
            color = FableColors.pearlExtraLight,
            style = FableTextStyles.Headers.m,
        )
        Text(
            text = stringResource(id = R.string.goodreads_import_contacts_loading_subtitle),
            textAlign = TextAlign.Center,
            color = FableColors.pearlExtraLight,
            style = FableTextStyles.Body.m
        )
    }
}

@ShowkaseComposable(name = "GoodReadsImportContactsLoadingView", group = "GoodReads")
@Preview
@Composable
fun GoodReadsImportContactsLoadingViewPreview() {
    GoodReadsImportContactsLoadingView()
}
