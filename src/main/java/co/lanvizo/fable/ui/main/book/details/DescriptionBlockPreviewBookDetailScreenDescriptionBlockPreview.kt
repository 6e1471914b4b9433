/*
 * Registers DescriptionBlockPreview with the Showkase browser in the BookDetailScreen group.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey joins the package, function name and group; componentKDoc stays empty.
 */
public val DescriptionBlockPreviewBookDetailScreenDescriptionBlockPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.book.details_DescriptionBlockPreview_null_BookDetailScreen_DescriptionBlockPreview_0_null",
        group = "BookDetailScreen",
        componentName = "DescriptionBlockPreview",
        componentKDoc = "",
        component = @androidx.compose.runtime.Composable { DescriptionBlockPreview() },
        isDefaultStyle = false,
    )
