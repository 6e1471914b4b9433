/*
 * Lists the PreviewBookSearchResult preview in the Showkase browser under "Default Group" and
 * renders it by calling that preview composable.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val previewBookSearchResultLambda: @Composable () -> Unit = {
    PreviewBookSearchResult()
}

/**
 * The key joins the package, preview name and group with underscores, so each entry in this
 * package gets its own key.
 */
public val PreviewBookSearchResultDefaultGroupPreviewBookSearchResult:
  ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.search_PreviewBookSearchResult_null_DefaultGroup_PreviewBookSearchResult_0_null",
    "Default Group",
    "PreviewBookSearchResult",
    "",
    @Composable { PreviewBookSearchResult() },
    isDefaultStyle = false,
  )
