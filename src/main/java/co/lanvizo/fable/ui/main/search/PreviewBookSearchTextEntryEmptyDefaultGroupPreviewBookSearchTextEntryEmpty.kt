/*
 * Registers the PreviewBookSearchTextEntryEmpty preview as a Showkase browser component in
 * "Default Group", drawn by calling that preview.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Composable function value that wraps the empty-state preview call, with internal visibility.
 */
internal val previewBookSearchTextEntryEmptyLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryEmpty()
}

/**
 * The arguments supply the key, group, display name and description; the composable argument is
 * what actually renders.
 */
public val PreviewBookSearchTextEntryEmptyDefaultGroupPreviewBookSearchTextEntryEmpty:
  ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.search_PreviewBookSearchTextEntryEmpty_null_DefaultGroup_PreviewBookSearchTextEntryEmpty_0_null",
    "Default Group",
    "PreviewBookSearchTextEntryEmpty",
    "",
    @Composable { PreviewBookSearchTextEntryEmpty() },
    isDefaultStyle = false,
  )
