/*
 * Registers ContentSearchScreenPreviewQueryFinished as a Showkase browser component in "Default
 * Group" with an empty description; its id string joins the package, the preview name and the
 * group, so it differs from the other preview's id.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ContentSearchScreenPreviewQueryFinishedDefaultGroupContentSearchScreenPreviewQueryFinished:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.search_ContentSearchScreenPreviewQueryFinished_null_DefaultGroup_ContentSearchScreenPreviewQueryFinished_0_null",
    "Default Group",
    "ContentSearchScreenPreviewQueryFinished", """""",
    @Composable { ContentSearchScreenPreviewQueryFinished() },
    null, false)
