/*
 * Adds BookInfoPreviewNotOwnedBookIsFreeBookHasPreview to the Showkase browser as an entry in
 * "Default Group", and the browser renders it by calling the composable lambda.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key string combines the package and preview name, so renaming either means updating it as
 * well, keeping each entry's key unique.
 */
val BookInfoPreviewNotOwnedBookIsFreeBookHasPreviewDefaultGroupBookInfoPreviewNotOwnedBookIsFreeBookHasPreview: ShowkaseBrowserComponent =
      ShowkaseBrowserComponent(
      "co.lanvizo.fable.ui.main.club.detail.pastclubbook_BookInfoPreviewNotOwnedBookIsFreeBookHasPreview_null_DefaultGroup_BookInfoPreviewNotOwnedBookIsFreeBookHasPreview_0_null",
      "Default Group",
      "BookInfoPreviewNotOwnedBookIsFreeBookHasPreview",
      "",
      @Composable { BookInfoPreviewNotOwnedBookIsFreeBookHasPreview() },
    )
