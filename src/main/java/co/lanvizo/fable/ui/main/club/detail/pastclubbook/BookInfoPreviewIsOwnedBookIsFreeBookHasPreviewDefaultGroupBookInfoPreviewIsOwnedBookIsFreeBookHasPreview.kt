/*
 * Adds BookInfoPreviewIsOwnedBookIsFreeBookHasPreview to the Showkase browser as an entry in
 * "Default Group", and the browser renders it by calling the composable lambda.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key string repeats the package and preview name, so it must be updated if either one is
 * renamed, or the entry will no longer match its source.
 */
val BookInfoPreviewIsOwnedBookIsFreeBookHasPreviewDefaultGroupBookInfoPreviewIsOwnedBookIsFreeBookHasPreview: ShowkaseBrowserComponent =
      ShowkaseBrowserComponent(
      "co.lanvizo.fable.ui.main.club.detail.pastclubbook_BookInfoPreviewIsOwnedBookIsFreeBookHasPreview_null_DefaultGroup_BookInfoPreviewIsOwnedBookIsFreeBookHasPreview_0_null",
      "Default Group",
      "BookInfoPreviewIsOwnedBookIsFreeBookHasPreview",
      "",
      @Composable { BookInfoPreviewIsOwnedBookIsFreeBookHasPreview() },
    )
