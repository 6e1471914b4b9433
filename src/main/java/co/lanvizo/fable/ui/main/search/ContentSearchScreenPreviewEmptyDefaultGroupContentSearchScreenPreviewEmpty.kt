/*
 * Registers ContentSearchScreenPreviewEmpty as a Showkase browser component in "Default Group"
 * with an empty description; its id string joins the package, the preview name and the group.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ContentSearchScreenPreviewEmptyDefaultGroupContentSearchScreenPreviewEmpty:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.search_ContentSearchScreenPreviewEmpty_null_DefaultGroup_ContentSearchScreenPreviewEmpty_0_null",
    "Default Group", "ContentSearchScreenPreviewEmpty",
    """""",
    @Composable { ContentSearchScreenPreviewEmpty() },
    null, false)
