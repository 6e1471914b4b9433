package co.lanvizo.reviews

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.data.emojiList
import co.lanvizo.uiutils.contentDescription
import co.lanvizo.uiutils.resource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.pager.PagerScope

/**
 * Wrapper for lambda expression used in HorizontalPager
 */
internal val emojiRatingLambda1: @Composable PagerScope.(Int) -> Unit = {
    val emoji = emojiList[it]
    val isCurrent = currentPage == it
    val size = (if(isCurrent) 220 else 100).dp
    val alpha = if(isCurrent) 1f else 0.6f
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(emoji.resource())
            .build(),
        contentDescription = stringResource(emoji.contentDescription()),
        modifier = Modifier
            .width(size)
            .height(size),
        alpha = alpha
    )
}
