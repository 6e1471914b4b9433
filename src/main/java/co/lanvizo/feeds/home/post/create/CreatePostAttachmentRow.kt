/*
 * Renders the create-post attachment row: an image button and a quote button, each drawn only when
 * its flag is true, that turn taps into CreatePostEvent values for the caller's onEvent. The image
 * button opens the system photo picker limited to images, and a chosen URI comes back as
 * SelectImage. A pick closed without a choice sends nothing. The quote button sends AddQuote
 * directly with no other step.
 */
package co.lanvizo.feeds.home.post.create

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun CreatePostAttachmentRow(
    showImage: Boolean,
    showQuote: Boolean,
    modifier: Modifier = Modifier,
    onEvent: (CreatePostEvent) -> Unit
) {
    // The launcher is built outside the showImage branch, so it exists on every composition
    // whether or not the image button is shown.
    val pickMediaLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri.let {
            // A null URI means the picker closed without a selection; the labeled return leaves
            // the callback without emitting any event.
            onEvent(CreatePostEvent.SelectImage(it ?: return@rememberLauncherForActivityResult))
        }
    }

    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        if (showImage) {
            TextButton(
                modifier = Modifier
                    .background(color = FableColors.silverGreyLight, shape = RoundedCornerShape(FableDimens.grid5))
                    .height(FableDimens.grid4)
                    .align(Alignment.CenterVertically),
                contentPadding = PaddingValues(horizontal = FableDimens.grid1pt5),
                onClick = {
                    pickMediaLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            ) {
                MediaTag()
            }
        }
        // The spacer is drawn even when a button is hidden, so with showImage false the quote
        // button still sits a half-grid gap from the row's start.
        Spacer(modifier = Modifier.width(FableDimens.gridHalf))
        if (showQuote) {
            TextButton(
                modifier = Modifier
                    .background(color = FableColors.silverGreyLight, shape = RoundedCornerShape(FableDimens.grid5))
                    .height(FableDimens.grid4)
                    .align(Alignment.CenterVertically),
                contentPadding = PaddingValues(horizontal = FableDimens.grid1pt5),
                onClick = { onEvent(CreatePostEvent.AddQuote) }
            ) {
                QuoteTag()
            }
        }
    }
}

@UserPost
@Preview
@Composable
fun CreatePostAttachmentRowPreview() {
    // Both flags are true so the preview shows both buttons, and the empty lambda ignores every
    // event.
    CreatePostAttachmentRow(showImage = true, showQuote = true) {}
}
