/*
 * Draws a discussion item's title as full-width text in the legacy dark colour and SubHead.l
 * style. The TextResource is resolved against the current context's resources. A preview function
 * passes it a test milestone title for its browser entry.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import co.lanvizo.fable.R
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

/**
 * The text sits in a Column aligned to the top and start. A long title wraps onto at most three
 * lines, and anything beyond the third line is cut off.
 */
@Composable
public fun DiscussionItemHeader(title: TextResource) {
	Column(
		modifier = Modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// The context is read during composition, so the title is resolved with the resources in
		// effect at that moment.
		val localContext = LocalContext.current
		Text(
			text = title.asString(localContext.resources),
			modifier = Modifier.fillMaxWidth(),
			color = FableColors.Legacy.fullDark,
			maxLines = 3,
			style = FableTextStyles.SubHead.l
		)
	}
}

/**
 * Passes a fixed test string resource, so the preview needs no data from a real discussion.
 */
@Composable
public fun DiscussionItemHeaderPreview() {
	DiscussionItemHeader(
		title = TextResource.fromStringId(R.string.test_milestone_title_large)
	)
}
