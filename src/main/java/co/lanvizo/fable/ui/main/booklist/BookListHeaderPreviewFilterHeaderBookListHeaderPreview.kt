/*
 * Lists the standard book list header preview under the FilterHeader group in the Showkase
 * browser, and offers the same preview as a composable lambda for direct use.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda is called only when the browser draws this entry, not when the entry object
 * is built.
 */
public val BookListHeaderPreviewFilterHeaderBookListHeaderPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey =
                "co.lanvizo.fable.ui.main.booklist_BookListHeaderPreview_null_FilterHeader_" +
                    "BookListHeaderPreview_0_null",
            group = "FilterHeader",
            componentName = "BookListHeaderPreview",
            componentKDoc = "",
            component = { BookListHeaderPreview() },
            isDefaultStyle = false,
        )

/**
 * A lambda wrapper so the header preview can be passed as composable content.
 */
val bookListHeaderPreviewLambda: @Composable () -> Unit = {
    BookListHeaderPreview()
}
