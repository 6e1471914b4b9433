/*
 * Shows a dismissible bookstore banner. It has a header row with a title and a close button,
 * followed by a horizontally scrolling row of three fixed-size cards. The caller supplies two
 * callbacks: onDismiss runs when the close button is tapped, and onScroll runs on each scroll
 * event the card row receives. Nothing here hides the banner, so removing it after onDismiss is up
 * to the caller. Cards are placed in code order with a fixed spacer between each pair, so adding a
 * card means adding both a card call and a spacer.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.RoundXCloseButton

@Composable
fun BookstoreValuePropCarousel(
    onScroll: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(FableColors.pearlExtraLight)
            .fillMaxWidth()
            .padding(vertical = FableDimens.grid3pt5),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = FableDimens.grid3),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of one gives the title all the width the close button leaves free. This
            // pushes the button to the row's end and makes a long title wrap rather than squeeze
            // the button.
            Text(
                text = stringResource(R.string.bookstore_value_prop_title),
                modifier = Modifier.weight(1F),
                color = FableColors.graphite,
                style = FableTextStyles.Headers.bookstore
            )

            RoundXCloseButton(
                modifier = Modifier.padding(start = FableDimens.grid1),
                onClose = { onDismiss.invoke() }
            )
        }

        Spacer(modifier = Modifier.height(FableDimens.grid1pt5))

        val scrollState = rememberScrollState()
        // Reports every scroll attempt on the carousel before it is consumed
        val onScrollListener = remember {
            object : NestedScrollConnection {
                override fun onPreScroll(
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    onScroll.invoke()
                    // The default implementation consumes nothing, so the whole scroll still
                    // reaches the horizontal scroll below. onScroll only observes it.
                    return super.onPreScroll(available, source)
                }
            }
        }

        Row(
            modifier = Modifier
                .nestedScroll(onScrollListener)
                .horizontalScroll(scrollState)
                .height(IntrinsicSize.Min)
                .padding(horizontal = FableDimens.grid3),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            BookstoreValuePropCard(
                title = R.string.bookstore_value_prop_card_0_title,
                message = R.string.bookstore_value_prop_card_0_message
            )

            Spacer(modifier = Modifier.width(FableDimens.grid1pt5))

            BookstoreValuePropCard(
                title = R.string.bookstore_value_prop_card_1_title,
                message = R.string.bookstore_value_prop_card_1_message
            )

            Spacer(modifier = Modifier.width(FableDimens.grid1pt5))

            BookstoreValuePropCard(
                title = R.string.bookstore_value_prop_card_2_title,
                message = R.string.bookstore_value_prop_card_2_message
            )
        }
    }
}

@Composable
fun BookstoreValuePropCard(
    @StringRes title: Int,
    @StringRes message: Int
) {
    // Each dimension adds a grid spacing to a size given in sp and converted to dp. At font scale
    // 1, 200.sp converts to 200.dp, so the width is grid5 plus 200.dp. Larger font scales widen
    // and heighten the card, so enlarged text keeps its room.
    Column(
        modifier = Modifier
            .width(FableDimens.grid5 + with(LocalDensity.current) { 200.sp.toDp() })
            .height(FableDimens.grid5 + with(LocalDensity.current) { 100.sp.toDp() })
            .background(
                FableColors.Legacy.white,
                RoundedCornerShape(FableDimens.grid1pt5)
            )
            .padding(FableDimens.grid2pt5),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(title),
            color = FableColors.graphite,
            style = FableTextStyles.SubHead.m
        )
        // The top padding separates the message from the title above it.
        Text(
            text = stringResource(message),
            modifier = Modifier
                .padding(top = FableDimens.grid1),
            color = FableColors.graphiteLight,
            style = FableTextStyles.Body.s
        )
    }
}

@Preview
@Composable
fun PreviewValuePropCarousel() {
    // Renders the carousel with no-op callbacks, so scrolling or closing it in the preview has no
    // effect.
    BookstoreValuePropCarousel(
        onScroll = { },
        onDismiss = { }
    )
}

@Preview
@Composable
fun PreviewValuePropCarouselFull() {
    BookstoreValuePropCarousel(
        onScroll = { },
        onDismiss = { }
    )
}
