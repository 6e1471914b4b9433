package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase entry for PreviewBookSearchResult. The description slot is left empty.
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
