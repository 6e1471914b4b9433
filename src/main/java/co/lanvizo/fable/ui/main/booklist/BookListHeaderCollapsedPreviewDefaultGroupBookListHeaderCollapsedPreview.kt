/*
 * Registers the collapsed book list header preview with the Showkase browser under "Default
 * Group". It also exposes the same preview as a standalone composable lambda, so it can be
 * rendered without going through the browser entry.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Because the group is "Default Group", this entry is listed apart from the FilterHeader group
 * used by the other header previews.
 */
public val BookListHeaderCollapsedPreviewDefaultGroupBookListHeaderCollapsedPreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey =
                "co.lanvizo.fable.ui.main.booklist_BookListHeaderCollapsedPreview_null_DefaultGroup_" +
                    "BookListHeaderCollapsedPreview_0_null",
            group = "Default Group",
            componentName = "BookListHeaderCollapsedPreview",
            componentKDoc = "",
            component = { BookListHeaderCollapsedPreview() },
            isDefaultStyle = false,
        )

val bookListHeaderCollapsedPreviewLambda: @Composable () -> Unit = {
    BookListHeaderCollapsedPreview()
}
