/*
 * Exposes the ContentSearchScreenPreviewQueryNoResults preview to the Showkase browser as a single
 * entry filed under "Default Group".
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Holds the same preview call as a composable function value, visible only inside this module.
 */
internal val previewQueryNoResultsLambda: @Composable () -> Unit = {
    ContentSearchScreenPreviewQueryNoResults()
}

/**
 * Setting isDefaultStyle to false keeps this entry from being treated as the default style variant
 * of a component.
 */
public val ContentSearchScreenPreviewQueryNoResultsDefaultGroupContentSearchScreenPreviewQueryNoResults:
  ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.search_ContentSearchScreenPreviewQueryNoResults_null_DefaultGroup_ContentSearchScreenPreviewQueryNoResults_0_null",
    "Default Group",
    "ContentSearchScreenPreviewQueryNoResults",
    "",
    @Composable { ContentSearchScreenPreviewQueryNoResults() },
    isDefaultStyle = false,
  )
