/*
 * Renders one feed activity card: a full-width white box whose whole surface reports taps as
 * OnRootClick, with ActivityItemHeader on top and caller-supplied content in an indented row
 * below. Root and header interactions share one onEvent callback, so a single handler such as
 * ActivityItemModule.onEvent decides what each tap does. A preview shows the card with sample
 * header text.
 */
package co.lanvizo.feeds

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
internal fun ActivityItem(
    headerState: ActivityItemHeaderState,
    onEvent: (ActivityItemEvent) -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // Remembering the interaction source keeps the same instance across recompositions, so
    // clickable tracks presses on one object.
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes before background and clickable, so the vertical gap stays outside both the
    // white area and the tap target.
    Box(
        modifier = Modifier
            .padding(vertical = FableDimens.gridHalf)
            .fillMaxWidth()
            .background(FableColors.Legacy.white)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = { onEvent(ActivityItemEvent.OnRootClick) }
            )
    ) {
        // Unlike the end, top and bottom, the start has no padding here, while the content row
        // below adds its own start offset.
        Column(
            modifier = Modifier
                .padding(
                    end = FableDimens.grid3,
                    top = FableDimens.grid2,
                    bottom = FableDimens.grid3
                )
                .fillMaxWidth()
        ) {
            ActivityItemHeader(
                state = headerState,
                onEvent = onEvent
            )
            // The content's start offset is a fixed 68dp literal, not a FableDimens value, so it
            // does not follow changes to the grid dimensions.
            Row(modifier = Modifier.padding(start = 68.dp)) {
                content()
            }
        }
    }
}

@Preview
@Composable
fun ActivityItemPreview() {
    // The two trailing nulls fill the remaining header-state parameters by position, and the empty
    // onEvent makes every tap a no-op in the preview.
    ActivityItem(
        headerState = ActivityItemHeaderState(
            image = "",
            title = "Have a minute?",
            body = "That's all it takes to keep your Fable club engaged. Post a quick note using @club to say hi!",
            mentions = emptyList(),
            null,
            null,
        ),
        onEvent = { }
    ) { Text(text = "BALLS") }
}
