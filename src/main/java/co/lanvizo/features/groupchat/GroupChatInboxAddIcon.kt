/*
 * Defines a composable that draws the add-books icon with a localized description for screen
 * readers, tinting the black add drawable white.
 */
package co.lanvizo.features.groupchat

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors

internal val groupChatInboxAddIcon = @Composable {
    Icon(
        painter = painterResource(co.lanvizo.ui.R.drawable.ic_add_black),
        contentDescription = stringResource(co.lanvizo.groupchat.R.string.content_description_add_books),
        tint = FableColors.Legacy.white
    )
}
