/*
 * Holds three composable content lambdas as fixed values on one object, so callers reuse the same
 * instances instead of building new lambdas: a back icon and two tab labels that share one text
 * style and padding.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

object `ComposableSingletons$ManageMutedAndBlockedScreenKt` {
    /**
     * Draws the left-chevron drawable from the shared UI module, using the back-button string as
     * its accessibility description.
     */
    internal val backIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_left_chevron),
            contentDescription = stringResource(
                id = co.lanvizo.fable.R.string.back_button
            )
        )
    }

    /**
     * Needs a ColumnScope receiver, so it only fits slots that supply one; padding is grid1 on
     * every side.
     */
    internal val usersTabLabel: @Composable (ColumnScope.() -> Unit) = {
        Text(
            text = stringResource(id = co.lanvizo.fable.R.string.users),
            modifier = Modifier.padding(FableDimens.grid1),
            style = FableTextStyles.SubHead.s
        )
    }

    /**
     * Same as usersTabLabel except for the string.
     */
    internal val booksTabLabel: @Composable (ColumnScope.() -> Unit) = {
        Text(
            text = stringResource(id = co.lanvizo.fable.R.string.books),
            modifier = Modifier.padding(FableDimens.grid1),
            style = FableTextStyles.SubHead.s
        )
    }
}
