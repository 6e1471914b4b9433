/*
 * Wraps any content in a centred box that responds to both taps and long presses, and shows an
 * unbounded ripple of the given radius as touch feedback.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import co.lanvizo.ui.FableDimens

@Composable
fun LongClickableIconButton(
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    radius: Dp = FableDimens.grid3,
    content: @Composable () -> Unit,
) {
    // Because the ripple is unbounded, it can spread past the box's edges out to radius. A caller
    // can pass a shared source to observe presses. While enabled is false, neither callback fires
    // and no ripple shows.
    Box(
        modifier = modifier.combinedClickable(
            interactionSource = source,
            indication = ripple(
                bounded = false,
                radius = radius,
            ),
            enabled = enabled,
            onLongClick = onLongClick,
            onClick = onClick,
        ),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
