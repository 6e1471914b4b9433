/*
 * Adds the PreviewBookSearchTextEntryDoneFocused preview to the Showkase browser as one component
 * under "Default Group", drawn by calling that preview.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Composable function value that calls the focused done-state preview, with visibility limited to
 * this module.
 */
internal val previewBookSearchTextEntryDoneFocusedLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryDoneFocused()
}

/**
 * The key string embeds the preview name, which keeps it distinct from the unfocused variant's
 * key.
 */
public val PreviewBookSearchTextEntryDoneFocusedDefaultGroupPreviewBookSearchTextEntryDoneFocused:
  ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.search_PreviewBookSearchTextEntryDoneFocused_null_DefaultGroup_PreviewBookSearchTextEntryDoneFocused_0_null",
    "Default Group",
    "PreviewBookSearchTextEntryDoneFocused",
    "",
    @Composable { PreviewBookSearchTextEntryDoneFocused() },
    isDefaultStyle = false,
  )
