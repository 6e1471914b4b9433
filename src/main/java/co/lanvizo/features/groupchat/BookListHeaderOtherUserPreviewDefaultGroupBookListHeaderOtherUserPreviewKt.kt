/*
 * Wraps the BookListHeaderOtherUserPreview composable in a Showkase browser component under
 * "Default Group" and hands it out through a public getter.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Built once when the file's top-level properties are initialized, with an empty description
 * string and a lambda that renders the preview.
 */
private val BookListHeaderOtherUserPreviewDefaultGroupBookListHeaderOtherUserPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("co.lanvizo.features.groupchat_BookListHeaderOtherUserPreview_null_DefaultGroup_BookListHeaderOtherUserPreview_0_null", "Default Group", "BookListHeaderOtherUserPreview", "",
        @Composable { BookListHeaderOtherUserPreview() })

/**
 * Returns that same stored instance on every call instead of creating a new one.
 */
public fun getBookListHeaderOtherUserPreviewDefaultGroupBookListHeaderOtherUserPreview():
    ShowkaseBrowserComponent = BookListHeaderOtherUserPreviewDefaultGroupBookListHeaderOtherUserPreview
