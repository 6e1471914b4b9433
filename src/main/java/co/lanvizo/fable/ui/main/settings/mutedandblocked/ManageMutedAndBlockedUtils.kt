/*
 * Maps a block's reverted state to a pair of button colours, and its level and active flag to a
 * button label.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors

object ManageMutedAndBlockedUtils {
    /**
     * Reverted swaps the pair: a white container with BlackSwan content, otherwise a BlackSwan
     * container with white content. Keep this in step with buttonContentColor so the text stays
     * readable.
     */
    fun buttonContainerColor(reverted: Boolean): Color =
        if (reverted) FableColors.White else FableColors.Legacy.BlackSwan

    fun buttonContentColor(reverted: Boolean): Color =
        if (reverted) FableColors.Legacy.BlackSwan else FableColors.White

    @Composable
    fun blockButtonText(
        level: String,
        isActive: Boolean,
    ): String =
        when {
            // Only the levels "full" and "suggestion" are handled. Any other level, for example
            // "partial", reaches error and throws IllegalStateException during composition.
            level == "full" && isActive -> stringResource(R.string.block)
            level == "full" && !isActive -> stringResource(R.string.unblock)
            level == "suggestion" && isActive -> stringResource(R.string.mute)
            level == "suggestion" && !isActive -> stringResource(R.string.unmute)
            else -> error("not possible")
        }
}
