/*
 * Registers SeeNewButtonPreview in the Showkase component browser under "Default Group" so the
 * new-messages button can be viewed on its own.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * isDefaultStyle is false, so this entry is not marked as a default style variant.
 */
public val SeeNewButtonPreviewDefaultGroupSeeNewButtonPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.features.groupchat_SeeNewButtonPreview_null_DefaultGroup_SeeNewButtonPreview_0_null",
        group = "Default Group",
        componentName = "SeeNewButtonPreview",
        componentKDoc = "",
        component = @Composable { SeeNewButtonPreview() },
        isDefaultStyle = false
    )
