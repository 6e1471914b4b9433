/*
 * Registers OverflowMenuPreview in the Showkase browser under "Default Group", with an empty
 * description, a fixed string key, and isDefaultStyle turned off.
 */
package co.lanvizo.feeds

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val OverflowMenuPreviewDefaultGroupOverflowMenuPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("co.lanvizo.feeds_OverflowMenuPreview_null_DefaultGroup_OverflowMenuPreview_0_null",
    "Default Group",
    "OverflowMenuPreview",
    "",
    @Composable { OverflowMenuPreview() },
    isDefaultStyle = false)
