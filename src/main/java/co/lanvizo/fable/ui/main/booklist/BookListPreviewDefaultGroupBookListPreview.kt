/*
 * Adds the main book list preview to the Showkase browser under "Default Group" and exposes it as
 * a standalone composable lambda.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * No width is given, so the browser uses its own default size, unlike the tablet entry, which
 * fixes 700dp.
 */
public val BookListPreviewDefaultGroupBookListPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey =
                "co.lanvizo.fable.ui.main.booklist_BookListPreview_null_DefaultGroup_" +
                    "BookListPreview_0_null",
            group = "Default Group",
            componentName = "BookListPreview",
            componentKDoc = "",
            component = { BookListPreview() },
            isDefaultStyle = false,
        )

/**
 * A composable lambda that renders the book list preview.
 */
val bookListPreviewLambda: @Composable () -> Unit = {
    BookListPreview()
}
