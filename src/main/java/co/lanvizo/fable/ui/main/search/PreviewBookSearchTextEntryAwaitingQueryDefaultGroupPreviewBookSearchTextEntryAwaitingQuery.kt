/*
 * Registers the PreviewBookSearchTextEntryAwaitingQuery preview with the Showkase browser under
 * "Default Group" and draws it by calling the preview function.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Wraps the preview call in a composable function value; internal visibility keeps it inside this
 * module.
 */
internal val previewBookSearchTextEntryAwaitingQueryLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryAwaitingQuery()
}

/**
 * The display name matches the preview function's name, and the description argument stays blank.
 */
public val PreviewBookSearchTextEntryAwaitingQueryDefaultGroupPreviewBookSearchTextEntryAwaitingQuery:
  ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.search_PreviewBookSearchTextEntryAwaitingQuery_null_DefaultGroup_PreviewBookSearchTextEntryAwaitingQuery_0_null",
    "Default Group",
    "PreviewBookSearchTextEntryAwaitingQuery",
    "",
    @Composable { PreviewBookSearchTextEntryAwaitingQuery() },
    isDefaultStyle = false,
  )
