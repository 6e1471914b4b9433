/*
 * Exposes PreviewDualToneDialogCard as a Showkase browser component in "Default Group", passing an
 * empty KDoc and marking it as not the default style.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey literal embeds "DefaultGroup" without the space, so a change to the group
 * string leaves the key unchanged.
 */
public val PreviewDualToneDialogCardDefaultGroupPreviewDualToneDialogCard:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewDualToneDialogCard() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewDualToneDialogCard_null_DefaultGroup_PreviewDualToneDialogCard_0_null",
    componentName = "PreviewDualToneDialogCard",
    isDefaultStyle = false,
  )
