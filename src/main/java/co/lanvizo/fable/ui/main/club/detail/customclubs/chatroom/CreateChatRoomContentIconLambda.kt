/*
 * Holds a composable lambda that draws a close icon, taking its drawable from one resource module
 * and its accessibility label from another, sized by a shared dimension token.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.fable.R as fableR
import co.lanvizo.reviews.R as reviewsR
import co.lanvizo.ui.FableDimens

@Suppress("TopLevelComposableFunctions")
object CreateChatRoomContentIconLambda {
    /**
     * The painter and string lookups run only when the lambda is invoked inside a composition, so
     * callers must render it there; the content description lets screen readers announce the icon.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = fableR.drawable.ic_close_x_dates),
            contentDescription = stringResource(reviewsR.string.content_description_close),
            modifier = Modifier.size(FableDimens.grid1pt5),
        )
    }
}
