/*
 * Draws a full-width banner with a title above a small action button on the left and artwork on
 * the right, and calls onClickStart when the button is tapped. A ConstraintLayout stacks the title
 * and button between the parent's top and bottom, while the artwork spans the full height at the
 * end edge. A preview renders the banner with an empty callback.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButtonShort

@Composable
fun ListBuilderMarketingBanner(
    onClickStart: () -> Unit
) {

    // Horizontal grid3 and top grid1 padding inset all three children; with no bottom padding
    // here, the button's own bottom padding sets the space below.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = FableDimens.grid3)
            .padding(top = FableDimens.grid1)) {

        // Each reference names one child, so the constraint blocks below can link children to each
        // other.
        val (title, button, artwork) = createRefs()

        Text(
            stringResource(id = R.string.list_builder_marketing_title),
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(title) {
                    // The title's bottom links to the button's top and the button's top links back
                    // to the title's bottom, which chains the two vertically between the parent's
                    // edges.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(button.top)
                },
            style = FableTextStyles.Headers.L.copy(
                color = FableColors.Graphite,
                fontSize = 22.sp,
                lineHeight = 24.sp
            )
        )

        // Turn off the minimum interactive size so the button doesn't throw off the alignment of this layout
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentEnforcement provides false
        ) {
            // A zero default minimum size with a fixed 28dp height keeps the button compact, and
            // the grid1 and grid2 padding adds the gaps above and below it.
            FableButtonShort(
                text = stringResource(id = R.string.list_builder_marketing_action),
                modifier = Modifier
                    .padding(top = FableDimens.grid1, bottom = FableDimens.grid2)
                    .defaultMinSize(
                        minWidth = 0.dp,
                        minHeight = 0.dp
                    )
                    .height(28.dp)
                    .constrainAs(button) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        top.linkTo(title.bottom)
                    },
                textStyle = FableTextStyles.ButtonsLinks.S,
                contentPadding = PaddingValues(horizontal = FableDimens.grid1pt5),
                onClick = { onClickStart() }
            )
        }

        // A null content description marks the artwork as decorative for accessibility services.
        Image(painter = painterResource(id = R.drawable.list_builder_marketing_artwork), contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .constrainAs(artwork) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    // The artwork's height stretches between the parent's top and bottom, so it
                    // matches the height of the title and button stack.
                    height = Dimension.fillToConstraints
                })
    }
}

/**
 * Shows the banner in the IDE preview with a no-op click handler.
 */
@Preview
@Composable
fun PreviewListBuilderMarketingBanner() {
    ListBuilderMarketingBanner(onClickStart = {})
}
