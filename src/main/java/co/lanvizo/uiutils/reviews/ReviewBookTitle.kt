/*
 * Draws a book title as clickable subhead text in medium gray and passes the tap to the caller's
 * onClick, holding no state of its own.
 */
package co.lanvizo.uiutils.reviews

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReviewBookTitle(
    title: String,
    onClick: () -> Unit
) {
    Text(
        modifier = Modifier.clickable { onClick() },
        text = title,
        style = FableTextStyles.SubHead.s,
        color = FableColors.Legacy.mediumGray
    )
}
