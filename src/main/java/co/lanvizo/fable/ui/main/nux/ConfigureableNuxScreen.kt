/*
 * Renders a paged onboarding modal from a NuxState, with one NuxPage per item in state.nuxData
 * inside a horizontal pager and a dot indicator below it. The page position moves both ways: the
 * state's currentPage drives animated scrolls, and each page the pager reports is sent back as
 * NuxEvent.OnPageChange. Each page shows either a YouTube player or a header image with a close
 * button, then a title, an optional subtitle and up to two buttons. Clicks reach onEvent only when
 * the page has a ModalType.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import co.lanvizo.data.ModalType
import co.lanvizo.ui.FableColors.Legacy
import co.lanvizo.ui.FableColors.graphite
import co.lanvizo.ui.FableColors.silverGrey
import co.lanvizo.ui.FableColors.white
import co.lanvizo.ui.FableColors.white50alpha
import co.lanvizo.ui.FableDimens.grid1
import co.lanvizo.ui.FableDimens.grid13
import co.lanvizo.ui.FableDimens.grid2
import co.lanvizo.ui.FableDimens.grid3
import co.lanvizo.ui.FableDimens.grid4
import co.lanvizo.ui.FableDimens.grid45
import co.lanvizo.ui.FableDimens.grid5
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.uiutils.YouTubePlayer
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

/**
 * Shows the rounded, padded container and fills it only when state.nuxData is set. Page changes,
 * closes and button clicks are all reported through the single onEvent callback.
 */
@Composable
fun NuxScreen(
    state: NuxState,
    lifecycle: Lifecycle? = null,
    onEvent: (NuxEvent) -> Unit
) {

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(grid5))
            .fillMaxWidth()
            .background(Legacy.greyLightFullyTransparent)
            .padding(top = grid2, bottom = grid2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Column is inline, so this returns from NuxScreen itself. With null data the styled
        // container is still drawn but stays empty, and no pager state is created.
        if (state.nuxData == null) return
        
        // The remembered state keeps the position across recompositions. A new pager starts at
        // page 0.
        val pagerState = rememberPagerState()
        val coroutineScope = rememberCoroutineScope()

        // Scroll the pager to the page requested by the state once the user is not dragging it
        if (!pagerState.isScrollInProgress && state.currentPage != pagerState.currentPage) {
            // This runs during composition, so it fires on any recomposition where the two pages
            // differ. For example, with state.currentPage 2 and the pager on 0, it animates to 2.
            // Once the animation starts, isScrollInProgress turns true, so later recompositions
            // skip the launch until the scroll ends.
            coroutineScope.launch {
                pagerState.animateScrollToPage(state.currentPage)
            }
        }

        // The pager hands indexes from 0 until items.size to the lambda, so items[page] is always
        // in range. isYoutube == true maps a null flag to false.
        HorizontalPager(count = state.nuxData.items.size, state = pagerState) { page ->

            NuxPage(
                type = state.nuxData.modalType,
                title = state.nuxData.items[page].title,
                drawable = state.nuxData.items[page].drawable,
                subtitle = state.nuxData.items[page].subtitle,
                button1Text = state.nuxData.items[page].button1Text,
                button2Text = state.nuxData.items[page].button2Text,
                youtube = state.nuxData.items[page].isYoutube == true,
                lifecycle = lifecycle,
                onEvent = onEvent
            )
        }

        // The effect is keyed on pagerState, so a single collector lives as long as the pager.
        // snapshotFlow emits the starting page first and then each distinct change. This includes
        // changes made by animateScrollToPage above, so a requested page is echoed back as
        // OnPageChange.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { currentPage ->
                onEvent(
                    NuxEvent.OnPageChange(
                        state.nuxData.modalType,
                        currentPage
                    )
                )
            }
        }

        // The indicator reads the same pagerState, so its dots follow both swipes and scrolls
        // driven by the state.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(grid2),
            activeColor = white,
            inactiveColor = white50alpha,
        )
    }
}

/**
 * Text and image arguments are resource ids. A null id hides its element, except the title, which
 * falls back to a fixed string. type is attached to every click event, and no event is sent when
 * it is null.
 */
@Composable
fun NuxPage(
    type: ModalType?,
    title: Int?,
    @DrawableRes drawable: Int?,
    subtitle: Int?,
    button1Text: Int?,
    button2Text: Int?,
    youtube: Boolean?,
    lifecycle: Lifecycle? = null,
    onEvent: (NuxEvent) -> Unit
) {

    Column(
        modifier = Modifier
            .width(grid45)
            .padding(horizontal = grid1)
            .clip(RoundedCornerShape(grid5))
            .background(white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        
        // The video appears only when the item is marked YouTube and a lifecycle is supplied.
        // Otherwise the image header is used, and the previews, which pass no lifecycle, always
        // take that branch. The video branch has no close button.
        if (youtube == true && lifecycle != null) {
            YouTubePlayer(
                lifecycle,
                modifier = Modifier,
                showFullScreenOption = true,
            )
        } else {
            // TopEnd alignment places the later close-button Box in the top-right corner over the
            // header image.
            Box(
                modifier = Modifier
                    .background(Legacy.fableBlue)
                    .clip(
                        RoundedCornerShape(
                            topStart = grid5,
                            topEnd = grid5
                        )
                    ),
                contentAlignment = Alignment.TopEnd,
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    if (drawable != null) {
                        Image(
                            painter = painterResource(drawable),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                }

                // The offset moves the grid3 circle grid2 in from the right edge and grid2 down
                // from the top. The circle is clickable even when type is null, but then nothing
                // is sent.
                Box(
                    modifier = Modifier
                        .size(grid3)
                        .offset(x = (-grid2), y = (grid2))
                        .background(
                            color = Legacy.black40,
                            shape = CircleShape
                        )
                        .clickable {
                            if (type != null) {
                                onEvent(NuxEvent.OnCloseButtonClick(type))
                            }
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_x_close),
                        contentDescription = "close window",
                        modifier = Modifier
                            .padding(grid1),
                        colorFilter = ColorFilter.tint(Legacy.white)
                    )
                }
            }
        }
        // Uses the title resource when present and "Welcome!" otherwise, centred and capped at
        // three lines.
        Text(
            text = title?.let { stringResource(it) } ?: "Welcome!",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = grid4, top = grid4, end = grid4, bottom = grid1),
            style = FableTextStyles.Headers.s.copy(
                color = graphite,
                letterSpacing = (-0.5).sp,
                lineHeight = 32.sp
            ),
            textAlign = TextAlign.Center,
            maxLines = 3,
        )
        // The subtitle is centred and capped at six lines.
        if (subtitle != null) {
            Text(
                text = stringResource(subtitle),
                modifier = Modifier
                    .padding(horizontal = grid4)
                    .fillMaxWidth()
                    .padding(bottom = grid2),
                style = FableTextStyles.Body.m.copy(color = graphite),
                textAlign = TextAlign.Center,
                maxLines = 6
            )
        }
        // The secondary button is drawn above the primary one and sends OnButtonTwoClick. The
        // clickable comes after the vertical padding, so it covers the area inside that padding
        // rather than the full 36dp box.
        if (button2Text != null) {
            Box(
                modifier = Modifier
                    .padding(start = grid4, end = grid4, bottom = grid2)
                    .height(36.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(grid13))
                    .border(1.dp, silverGrey, RoundedCornerShape(grid5))
                    .padding(vertical = grid1)
                    .clickable {
                        if (type != null) {
                            onEvent(NuxEvent.OnButtonTwoClick(type))
                        }
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = stringResource(button2Text),
                    modifier = Modifier.fillMaxWidth(),
                    style = FableTextStyles.ButtonsLinks.m.copy(color = graphite),
                    textAlign = TextAlign.Center
                )
            }
        }
        // The primary button sends OnButtonClick. Its 100.dp clip gives a pill shape, while the
        // border uses the grid5 corner radius.
        if (button1Text != null) {
            Box(
                modifier = Modifier
                    .padding(start = grid4, end = grid4, bottom = grid2)
                    .height(36.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(100.dp))
                    .border(1.dp, silverGrey, RoundedCornerShape(grid5))
                    .padding(vertical = grid1)
                    .clickable {
                        if (type != null) {
                            onEvent(NuxEvent.OnButtonClick(type))
                        }

                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = stringResource(button1Text),
                    modifier = Modifier.fillMaxWidth(),
                    style = FableTextStyles.ButtonsLinks.m.copy(color = graphite),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Previews render sample NuxDataItems with a no-op event handler.
 */
@Preview
@Composable
fun NuxScreenPreview() {
    // Without a lifecycle, any YouTube item in CHAT_TEST shows the image header in this preview.
    NuxScreen(
        state = NuxState(NuxDataItems.CHAT_TEST),
        onEvent = {},
    )
}

@Preview
@Composable
fun NuxPagePreview() {
    // Indexing items[1] requires CHAT_TEST to hold at least two items. button2Text is forced to
    // null, so only the primary button appears.
    NuxPage(
        type = ModalType.CHAT,
        title = NuxDataItems.CHAT_TEST.items[1].title,
        drawable = NuxDataItems.CHAT_TEST.items[1].drawable,
        subtitle = NuxDataItems.CHAT_TEST.items[1].subtitle,
        button1Text = NuxDataItems.CHAT_TEST.items[1].button1Text,
        button2Text = null,
        youtube = NuxDataItems.CHAT_TEST.items[1].isYoutube,
        onEvent = { },
    )
}

@Preview
@Composable
fun NuxPagePreview2() {
    // This preview takes CLUB_INTRO's first item but tags its events with ModalType.CHAT, which
    // only affects the payload of the ignored events.
    NuxPage(
        type = ModalType.CHAT,
        title = NuxDataItems.CLUB_INTRO.items[0].title,
        drawable = NuxDataItems.CLUB_INTRO.items[0].drawable,
        subtitle = NuxDataItems.CLUB_INTRO.items[0].subtitle,
        button1Text = NuxDataItems.CLUB_INTRO.items[0].button1Text,
        button2Text = null,
        youtube = NuxDataItems.CLUB_INTRO.items[0].isYoutube,
        onEvent = { },
    )
}
