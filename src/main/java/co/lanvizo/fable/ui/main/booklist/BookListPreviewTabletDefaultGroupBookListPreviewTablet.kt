/*
 * Registers the tablet book list preview in the Showkase browser and wraps it in a composable
 * lambda, so the wide layout can be checked next to the phone-sized previews.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * widthDp set to 700 makes the browser draw this entry 700dp wide, a tablet-sized width, while the
 * other book list entries use the default.
 */
public val BookListPreviewTabletDefaultGroupBookListPreviewTablet: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey =
                "co.lanvizo.fable.ui.main.booklist_BookListPreviewTablet_null_DefaultGroup_" +
                    "BookListPreviewTablet_0_null",
            group = "Default Group",
            componentName = "BookListPreviewTablet",
            componentKDoc = "",
            component = { BookListPreviewTablet() },
            isDefaultStyle = false,
            widthDp = 700,
        )

/**
 * A composable lambda that calls the tablet preview; its width comes from the caller's layout, not
 * from widthDp.
 */
val bookListPreviewTabletLambda: @Composable () -> Unit = {
    BookListPreviewTablet()
}
