/*
 * Shows the post's chosen audience, or a prompt to pick one, and sends a SelectAudience event when
 * the user may change it. The text and the dropdown arrow send the same event. When
 * postAudienceSelectable is false, the text uses the lighter grey, gets no click handler, and the
 * arrow is left out, so the audience is shown but cannot be changed.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf

@Composable
fun CreatePostAudienceSelectorRow(state: CreatePostState, onEvent: (CreatePostEvent) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // When postAudience is null, the label falls back to the generic select-audience string
        // instead of an audience-specific one.
        Text(
            text = stringResource(id = state.postAudience?.textResId ?: R.string.create_post_select_audience),
            modifier = Modifier
                .padding(start = FableDimens.grid1)
                .appendIf(state.postAudienceSelectable) { clickable { onEvent(CreatePostEvent.SelectAudience()) } },
            color = if (state.postAudienceSelectable) FableColors.PewterGrey else FableColors.PewterGreyLight,
            style = FableTextStyles.ButtonsLinks.L
        )
        // The arrow is the only visual sign of a dropdown, so it is drawn only when tapping will
        // actually open the selector.
        if (state.postAudienceSelectable) {
            Icon(
                Icons.Default.ArrowDropDown,
                contentDescription = stringResource(id = R.string.audience_selector_title),
                modifier = Modifier.clickable { onEvent(CreatePostEvent.SelectAudience()) },
                tint = FableColors.PewterGrey
            )
        }
    }
}
