/*
 * Draws a full-screen dark page that shows a saved image with a top bar for back and close, and a
 * bottom row of three sharing actions. It does no work itself: every tap becomes an EomWrapEvent
 * passed to onEvent, and the caller handles it. The image is loaded by Coil from a file with the
 * given name inside the app's private files directory. The same name builds the file Uri for the
 * feed action. When the name is null, a color resource is loaded in its place and the feed action
 * does nothing.
 */
package co.lanvizo.fable.ui.main.wrap

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.io.File

/**
 * eomImageName is a bare file name resolved against filesDir, not a full path; null means there is
 * no image to show or share.
 */
@Composable
fun EomCanvasSharePage(
    eomImageName: String?,
    onEvent: (event: EomWrapEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = FableColors.graphite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid3)
                .padding(top = FableDimens.grid2, bottom = FableDimens.grid1pt5)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Sends ChangePage with an offset of -1 instead of closing, so the owner decides which
            // page to step back to.
            IconButton(
                onClick = { onEvent(EomWrapEvent.ChangePage(-1)) },
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = stringResource(id = R.string.action_back),
                    tint = FableColors.white,
                )
            }
            // Takes all free width, pushing the close button to the far right of the bar.
            Spacer(modifier = Modifier.weight(1F))
            // Clears Material3's enforced minimum touch size so the close button keeps exactly the
            // height(grid5) set below rather than being enlarged.
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                // RoundedCornerShape with an Int reads it as a percent; 100 percent clamps each
                // corner to half the height, so the white background becomes a pill.
                TextButton(
                    modifier = Modifier
                        .height(FableDimens.grid5)
                        .background(
                            color = FableColors.white,
                            shape = RoundedCornerShape(CORNER_SHAPE_100_PERCENT),
                        ),
                    onClick = { onEvent(EomWrapEvent.CloseClick) },
                ) {
                    Text(
                        text = stringResource(id = R.string.close),
                        color = FableColors.graphite,
                        style = FableTextStyles.SmallCopyM,
                    )
                }
            }
        }

        // Read once during composition, because the image builder and the click lambdas below are
        // not composable and cannot read LocalContext themselves.
        val thisContext = LocalContext.current
        // weight(1F) gives the image all height left after the two rows, and ContentScale.Fit
        // keeps the whole picture visible inside that area. With a null name the request loads
        // R.color.ui_graphite_light, so a plain panel shows instead.
        AsyncImage(
            modifier = Modifier
                .clip(RoundedCornerShape(size = FableDimens.grid1pt5))
                .fillMaxWidth()
                .weight(1F),
            model = ImageRequest.Builder(thisContext)
                .data(eomImageName?.let { File(thisContext.filesDir, eomImageName) } ?: R.color.ui_graphite_light)
                .build(),

            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        // SpaceBetween puts the first action at the left edge, the second centred and the third at
        // the right edge.
        Row(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid3)
                .padding(top = FableDimens.grid2, bottom = FableDimens.grid1pt5)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .clickable {
                        eomImageName?.let {
                            val uri = Uri.fromFile(File(thisContext.filesDir, eomImageName))
                            onEvent(EomWrapEvent.ShareFeedClick(imageUri = uri))
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Color.Unspecified leaves the drawable's own colors untinted.
                Icon(
                    painter = painterResource(id = R.drawable.ic_eom_feed),
                    contentDescription = stringResource(id = R.string.action_share_to_feed),
                    tint = Color.Unspecified,
                )
                Text(
                    modifier = Modifier.padding(top = FableDimens.gridHalf),
                    text = stringResource(id = R.string.eom_feed),
                    color = FableColors.white,
                    style = FableTextStyles.ButtonsLinks.s,
                )
            }

            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .clickable {
                        // Download and app sharing pass only the UI context, not the image. Unlike
                        // the feed action, they fire even when eomImageName is null.
                        onEvent(EomWrapEvent.DownloadClick(uiContext = thisContext))
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_eom_download),
                    contentDescription = stringResource(id = R.string.action_download),
                    tint = Color.Unspecified,
                )
                Text(
                    modifier = Modifier.padding(top = FableDimens.gridHalf),
                    text = stringResource(id = R.string.action_download),
                    color = FableColors.white,
                    style = FableTextStyles.ButtonsLinks.s,
                )
            }
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .clickable {
                        onEvent(EomWrapEvent.ShareIntentClick(uiContext = thisContext))
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_eom_intent),
                    contentDescription = stringResource(id = R.string.action_share_to_apps),
                    tint = Color.Unspecified,
                )
                Text(
                    modifier = Modifier.padding(top = FableDimens.gridHalf),
                    text = stringResource(id = R.string.action_share),
                    color = FableColors.white,
                    style = FableTextStyles.ButtonsLinks.s,
                )
            }
        }
    }
}

/**
 * Renders the page with an empty name and a handler that ignores every event, so taps in the
 * preview have no effect.
 */
@Preview
@Composable
fun PreviewEomCanvasSharePage() {
    EomCanvasSharePage(
        eomImageName = "",
        onEvent = {},
    )
}

/**
 * Passed to RoundedCornerShape as a percentage of the shape's size, not as a dp value.
 */
private const val CORNER_SHAPE_100_PERCENT = 100
