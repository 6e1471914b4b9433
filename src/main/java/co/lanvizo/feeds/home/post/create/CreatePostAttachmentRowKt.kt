package co.lanvizo.feeds.home.post.create

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

// Content of the button that attaches an image to the post.
internal val AttachImageRow: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = co.lanvizo.core.chatmessage.R.drawable.ic_chat_image_icon),
        modifier = Modifier.height(FableDimens.grid2),
        contentDescription = stringResource(id = R.string.content_description_attach_image),
        tint = FableColors.pewterGrey,
    )

    Text(
        text = stringResource(id = R.string.create_post_image_attachment),
        modifier = Modifier.padding(start = FableDimens.gridHalf),
        color = FableColors.pewterGrey,
        style = FableTextStyles.SubHead.XS,
    )
}

// Content of the button that attaches a quote to the post.
internal val AttachQuoteRow: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_quote_light),
        modifier = Modifier.height(FableDimens.grid2),
        contentDescription = stringResource(id = R.string.content_description_attach_quote),
        tint = FableColors.pewterGrey,
    )

    Text(
        text = stringResource(id = R.string.create_post_quote_attachment),
        modifier = Modifier.padding(start = FableDimens.gridHalf),
        color = FableColors.pewterGrey,
        style = FableTextStyles.SubHead.XS,
    )
}
