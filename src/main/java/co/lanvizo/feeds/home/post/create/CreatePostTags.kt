/*
 * Labels for the create-post attachment row. MediaTag and QuoteTag each pass one icon and one
 * string resource to the private AttachmentTag, which lays them out as a grey icon followed by
 * grey text. The icons come from the ui module's resources and the strings from the feeds
 * module's. The UserPost annotation groups previews under one name.
 */
package co.lanvizo.feeds.home.post.create

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Preview group for the user post composables.
 */
@Preview(group = "UserPost")
annotation class UserPost

/** Label of the add-image button in the attachment row. */
@Composable
fun MediaTag() {
    AttachmentTag(iconRes = co.lanvizo.ui.R.drawable.ic_image, textRes = R.string.create_post_image_attachment)
}

/** Label of the add-quote button in the attachment row. */
@Composable
fun QuoteTag() {
    AttachmentTag(iconRes = co.lanvizo.ui.R.drawable.ic_quote, textRes = R.string.create_post_quote_attachment)
}

/**
 * Icon and text share pewterGrey so the pair reads as one label. The icon carries no content
 * description; the text beside it is what gets read out.
 */
@Composable
private fun AttachmentTag(@DrawableRes iconRes: Int, @StringRes textRes: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(FableDimens.grid2),
            tint = FableColors.pewterGrey,
        )
        // A half-grid gap between icon and text. Adding another tag type only needs a new icon and
        // string pair passed here.
        Spacer(modifier = Modifier.width(FableDimens.gridHalf))
        Text(
            text = stringResource(textRes),
            color = FableColors.pewterGrey,
            style = FableTextStyles.Body.m,
        )
    }
}
