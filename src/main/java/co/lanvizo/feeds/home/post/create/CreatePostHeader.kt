/*
 * Draws the top bar of the post-creation screen: a close button at the start, an optional centred
 * title, and a post button at the end. Both buttons only pass a CreatePostEvent to onEvent, so the
 * caller decides what closing and posting do. Two previews render the bar with the post button
 * enabled and disabled.
 */
package co.lanvizo.feeds.home.post.create

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Opacity of the post label: 0.4 when postButtonEnabled is false and 1 when true, so a disabled
 * button shows its text at 40% strength.
 */
private const val DISABLED_ALPHA = 0.4f
private const val ENABLED_ALPHA = 1f

/**
 * Holds no state: everything shown comes from postButtonEnabled and titleRes, and every tap leaves
 * through onEvent.
 */
@Composable
fun CreatePostHeader(
    postButtonEnabled: Boolean,
    @StringRes titleRes: Int?,
    modifier: Modifier = Modifier,
    onEvent: (CreatePostEvent) -> Unit
) {
    // SpaceBetween pins the two buttons to the edges; with a title there are three children and
    // the title sits between them, with titleRes null only the buttons remain.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        TextButton(
            onClick = { onEvent(CreatePostEvent.Back) },
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_close_dark),
                contentDescription = stringResource(id = R.string.create_post_back_button_accessibility),
            )
        }

        // A null titleRes leaves out the title Text rather than showing empty text.
        if (titleRes != null) {
            Text(
                text = stringResource(id = titleRes),
                color = FableColors.black,
                textAlign = TextAlign.Center,
                style = FableTextStyles.Headers.XXS,
            )
        }

        // Fixed 52 by 28 dp rounded button; its onClick sends PostAction whatever
        // postButtonEnabled is, because that flag only feeds the label's alpha below.
        TextButton(
            onClick = { onEvent(CreatePostEvent.PostAction) },
            modifier = Modifier
                .padding(bottom = 2.dp)
                .height(28.dp)
                .width(52.dp),
            shape = RoundedCornerShape(FableDimens.grid5),
            colors = ButtonDefaults.textButtonColors(
                containerColor = FableColors.silverGrey,
            ),
            contentPadding = PaddingValues(FableDimens.gridHalf),
        ) {
            Text(
                text = stringResource(id = R.string.create_post_action),
                modifier = Modifier.alpha(if (postButtonEnabled) ENABLED_ALPHA else DISABLED_ALPHA),
                color = FableColors.blue,
                style = FableTextStyles.ButtonsLinks.M,
            )
        }
    }
}

/**
 * Renders the edit title with the post button enabled; the empty trailing lambda drops every
 * event.
 */
@Preview(name = "CreatePostHeaderEnabled", group = "UserPost")
@Composable
fun CreatePostHeaderPreviewEnabled() {
    CreatePostHeader(
        postButtonEnabled = true,
        titleRes = R.string.create_post_edit_title
    ) {}
}

/**
 * Renders the create title with the post button faded to DISABLED_ALPHA.
 */
@Preview(name = "CreatePostHeaderDisabled", group = "UserPost")
@Composable
fun CreatePostHeaderPreviewDisabled() {
    CreatePostHeader(
        postButtonEnabled = false,
        titleRes = R.string.create_post_title
    ) {}
}
