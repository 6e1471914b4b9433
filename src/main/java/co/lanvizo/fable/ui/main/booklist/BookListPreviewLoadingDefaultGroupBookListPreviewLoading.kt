/*
 * Registers the loading-state book list preview in the Showkase browser under "Default Group",
 * next to the loaded and tablet variants. It also provides the preview as a composable lambda.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key must differ from the plain book list entry's key, which it does only through the Loading
 * suffix on both name parts.
 */
public val BookListPreviewLoadingDefaultGroupBookListPreviewLoading: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey =
                "co.lanvizo.fable.ui.main.booklist_BookListPreviewLoading_null_DefaultGroup_" +
                    "BookListPreviewLoading_0_null",
            group = "Default Group",
            componentName = "BookListPreviewLoading",
            componentKDoc = "",
            component = { BookListPreviewLoading() },
            isDefaultStyle = false,
        )

/**
 * A composable lambda that renders the loading-state book list preview.
 */
val bookListPreviewLoadingLambda: @Composable () -> Unit = {
    BookListPreviewLoading()
}
