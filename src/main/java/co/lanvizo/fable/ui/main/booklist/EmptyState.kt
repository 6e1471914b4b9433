/*
 * Renders the placeholder for an empty list: a centered column with a title, an illustration and a
 * subtitle, with the subtitle text chosen by media type. Only the watch type adds a button, and
 * that button reports BookListDetailEvent.Add through onEvent, leaving the caller to act on it.
 * The two previews at the end render the book and watch variants with a no-op event handler.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.MediaType
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

@Composable
fun BooklistEmptyState(type: MediaType?, onEvent: (BookListDetailEvent) -> Unit) {

	// The column is a fixed 400dp square rather than sized to its parent, and its content is
	// centered both ways inside it.
	Column(
		modifier = Modifier.size(400.dp),
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Center
	) {
		Text(
			stringResource(R.string.book_list_redesign_empty_title),
			color = FableColors.graphite,
			textAlign = TextAlign.Center,
			style = FableTextStyles.Headers.s
		)
		Image(
			painter = painterResource(co.lanvizo.ui.R.drawable.table),
			contentDescription = stringResource(
				id = R.string.book_list_redesign_table_content_description
			),
			modifier = Modifier.padding(top = FableDimens.grid3, bottom = FableDimens.grid2)
		)

		// Any type other than watch, including null, falls back to the book subtitle.
		Text(
			stringResource(
				if (type == MediaType.watch) R.string.watch_list_redesign_empty_subtitle else R.string.book_list_redesign_empty_subtitle
			),
			color = FableColors.graphiteLight,
			textAlign = TextAlign.Center,
			style = FableTextStyles.Labels.l
		)
		// Books and a null type get no action, so onEvent is never called in those cases.
		if (type == MediaType.watch) {
			FableButton(
				stringResource(id = R.string.add_tv_shows),
				modifier = Modifier
					.width(FableDimens.grid30)
					.padding(top = FableDimens.grid2),
				textStyle = FableTextStyles.SubHead.s,
				contentColor = FableColors.graphite
			) {
				onEvent(BookListDetailEvent.Add)
			}
		}
	}
}

@Preview
@Composable
fun EmptyStateBookPreview() {
	BooklistEmptyState(MediaType.book) { }
}

/**
 * The empty lambda means clicking the watch button in this preview does nothing.
 */
@Preview
@Composable
fun EmptyStateWatchPreview() {
	BooklistEmptyState(MediaType.watch) { }
}
