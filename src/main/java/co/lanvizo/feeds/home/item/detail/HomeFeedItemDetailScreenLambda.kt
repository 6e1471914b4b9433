/*
 * Holds a back-chevron icon composable as one lambda, created once when the object initializes and
 * shared by every caller that passes it.
 */
package co.lanvizo.feeds.home.item.detail

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

internal object HomeFeedItemDetailScreenLambda {
    val backIcon = @Composable {
        // Sized to FableDimens.grid3 and tinted fullDark, with the localized back-button string as
        // its accessibility description.
        Icon(
            painter = painterResource(R.drawable.ic_left_chevron),
            contentDescription = stringResource(R.string.back_button),
            modifier = Modifier.size(FableDimens.grid3),
            tint = FableColors.Legacy.fullDark
        )
    }
}
