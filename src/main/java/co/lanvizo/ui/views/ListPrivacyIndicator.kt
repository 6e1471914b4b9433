/*
 * Draws one row that shows whether a list is private or public. The single isPrivate flag picks
 * the label, the icon and the accessibility description together, so all three always agree. An
 * optional text label comes before the icon. Two previews render each state.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * A Composable row representing the privacy status of a list
 *
 * @param isPrivate Determines the privacy text and icon
 * @param showText Optional whether or not to show the text. Defaults to true
 */
@Composable
fun ListPrivacyIndicator(isPrivate: Boolean, showText: Boolean = true) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When showText is false only the icon is drawn, so its content description is what tells
        // screen readers the privacy state.
        if (showText) {
            // The label is kept to one line and ends with an ellipsis when too long, and its end
            // padding spaces it from the icon.
            Text(
                text = stringResource(if (isPrivate) R.string.list_private else R.string.list_public),
                modifier = Modifier.padding(end = FableDimens.GridQuarter),
                style = FableTextStyles.Body.s.copy(color = FableColors.PewterGrey),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The icon is a fixed 14dp and uses the same grey as the text.
        Icon(
            painter = painterResource(if (isPrivate) R.drawable.private_lock else R.drawable.public_globe),
            contentDescription = stringResource(if (isPrivate) R.string.cd_private_list else R.string.cd_public_list),
            modifier = Modifier.size(14.dp),
            tint = FableColors.PewterGrey
        )
    }
}

/**
 * Previews the public state with the globe icon and the public label.
 */
@Preview
@Composable
fun PreviewListPrivacyIndicatorPublic() {
    ListPrivacyIndicator(isPrivate = false)
}

/**
 * Previews the private state with the lock icon and the private label.
 */
@Preview
@Composable
fun PreviewListPrivacyIndicatorPrivate() {
    ListPrivacyIndicator(isPrivate = true)
}
