/*
 * Adds the PreviewBookSearchTextEntryDoneUnfocused preview to the Showkase browser under "Default
 * Group", rendered by invoking that preview composable.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Composable function value that calls the unfocused done-state preview and is visible only within
 * this module.
 */
internal val previewBookSearchTextEntryDoneUnfocusedLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryDoneUnfocused()
}

/**
 * The group and display name are what the browser shows, and the key sets this entry apart from
 * its focused counterpart.
 */
public val PreviewBookSearchTextEntryDoneUnfocusedDefaultGroupPreviewBookSearchTextEntryDoneUnfocused:
  ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.search_PreviewBookSearchTextEntryDoneUnfocused_null_DefaultGroup_PreviewBookSearchTextEntryDoneUnfocused_0_null",
    "Default Group",
    "PreviewBookSearchTextEntryDoneUnfocused",
    "",
    @Composable { PreviewBookSearchTextEntryDoneUnfocused() },
    isDefaultStyle = false,
  )
