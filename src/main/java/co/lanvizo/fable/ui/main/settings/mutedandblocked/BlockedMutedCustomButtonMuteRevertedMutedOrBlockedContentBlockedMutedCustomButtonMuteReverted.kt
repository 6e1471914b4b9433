/*
 * Registers the BlockedMutedCustomButtonMuteReverted composable as a Showkase browser entry in the
 * MutedOrBlockedContent group, next to the non-reverted button variant.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey follows the same pattern as the other entries in this group, with the reverted
 * name in place of the plain one.
 */
internal val BlockedMutedCustomButtonMuteRevertedMutedOrBlockedContentBlockedMutedCustomButtonMuteReverted = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.fable.ui.main.settings.mutedandblocked_BlockedMutedCustomButtonMuteReverted_null_MutedOrBlockedContent_BlockedMutedCustomButtonMuteReverted_0_null",
  group = "MutedOrBlockedContent",
  componentName = "BlockedMutedCustomButtonMuteReverted",
  componentKDoc = "",
  component = @Composable { BlockedMutedCustomButtonMuteReverted() },
  isDefaultStyle = false
)
