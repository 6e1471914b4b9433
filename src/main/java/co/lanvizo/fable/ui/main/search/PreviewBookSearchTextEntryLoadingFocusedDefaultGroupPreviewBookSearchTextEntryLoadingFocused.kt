/*
 * Makes the PreviewBookSearchTextEntryLoadingFocused preview browsable in Showkase under "Default
 * Group", rendering it by invoking the preview composable.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Wraps the focused loading-state preview in a composable function value that is visible only
 * inside this module.
 */
internal val previewBookSearchTextEntryLoadingFocusedLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryLoadingFocused()
}

/**
 * The key embeds "LoadingFocused", which keeps it distinct from the LoadingUnfocused entry even
 * though both share a group.
 */
public val PreviewBookSearchTextEntryLoadingFocusedDefaultGroupPreviewBookSearchTextEntryLoadingFocused:
  ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.search_PreviewBookSearchTextEntryLoadingFocused_null_DefaultGroup_PreviewBookSearchTextEntryLoadingFocused_0_null",
    "Default Group",
    "PreviewBookSearchTextEntryLoadingFocused",
    "",
    @Composable { PreviewBookSearchTextEntryLoadingFocused() },
    isDefaultStyle = false,
  )
