/*
 * Registers the BlockedMutedCustomButtonMute composable as a Showkase browser entry in the
 * MutedOrBlockedContent group, so it can be browsed alongside the other previews there.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The entry has an empty KDoc, and isDefaultStyle is false, so it is not marked as a default
 * style.
 */
internal val BlockedMutedCustomButtonMuteMutedOrBlockedContentBlockedMutedCustomButtonMute = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.fable.ui.main.settings.mutedandblocked_BlockedMutedCustomButtonMute_null_MutedOrBlockedContent_BlockedMutedCustomButtonMute_0_null",
  group = "MutedOrBlockedContent",
  componentName = "BlockedMutedCustomButtonMute",
  componentKDoc = "",
  component = @Composable { BlockedMutedCustomButtonMute() },
  isDefaultStyle = false
)
