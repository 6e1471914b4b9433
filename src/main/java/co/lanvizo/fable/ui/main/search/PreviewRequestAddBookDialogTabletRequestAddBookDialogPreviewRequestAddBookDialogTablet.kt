/*
 * Registers the tablet preview of RequestAddBookDialog, both for the IDE preview pane and as a
 * browser component whose canvas size is fixed.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * A new RequestAddBookDialog is built each time this lambda runs, so no state is kept between
 * preview renders.
 */
private val previewContent: @Composable () -> Unit = {
    RequestAddBookDialog().PreviewRequestAddBookDialogTablet()
}

@Preview
@Composable
private fun PreviewRequestAddBookDialogTablet() {
    previewContent()
}

/**
 * widthDp 800 and heightDp 1200 make the browser draw the dialog in an 800 by 1200 dp area, while
 * the phone entry sets no size.
 */
val PreviewRequestAddBookDialogTabletRequestAddBookDialogPreviewRequestAddBookDialogTablet : ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.search.RequestAddBookDialog_PreviewRequestAddBookDialogTablet_co.lanvizo.fable.ui.main.search.RequestAddBookDialog_RequestAddBookDialog_PreviewRequestAddBookDialogTablet_0_null",
            "RequestAddBookDialog",
            "PreviewRequestAddBookDialogTablet",
            "",
            { RequestAddBookDialog().PreviewRequestAddBookDialogTablet() },
            isDefaultStyle = false,
            widthDp = 800,
            heightDp = 1200,
)
