/*
 * Registers the header preview showing another user's book list under the FilterHeader group in
 * the Showkase browser. It also wraps that preview in a reusable composable lambda.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Shares the FilterHeader group with the plain header preview, so the browser shows the two header
 * variants side by side.
 */
public val BookListHeaderOtherUserPreviewFilterHeaderBookListHeaderOtherUserPreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey =
                "co.lanvizo.fable.ui.main.booklist_BookListHeaderOtherUserPreview_null_FilterHeader_" +
                    "BookListHeaderOtherUserPreview_0_null",
            group = "FilterHeader",
            componentName = "BookListHeaderOtherUserPreview",
            componentKDoc = "",
            component = { BookListHeaderOtherUserPreview() },
            isDefaultStyle = false,
        )

/**
 * A composable lambda that calls the other-user header preview with no arguments.
 */
val bookListHeaderOtherUserPreviewLambda: @Composable () -> Unit = {
    BookListHeaderOtherUserPreview()
}
