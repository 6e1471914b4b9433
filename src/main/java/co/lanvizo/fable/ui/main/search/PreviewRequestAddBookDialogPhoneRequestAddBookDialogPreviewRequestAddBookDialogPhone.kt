/*
 * Registers the phone preview of RequestAddBookDialog both for the IDE preview pane and as an
 * entry in a Showkase component browser. The private lambda and the @Preview wrapper call the same
 * member composable on a new RequestAddBookDialog instance. The public component passes its own
 * equivalent lambda.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val previewContent: @Composable () -> Unit = {
    RequestAddBookDialog().PreviewRequestAddBookDialogPhone()
}

@Preview
@Composable
private fun PreviewRequestAddBookDialogPhone() {
    previewContent()
}

/**
 * Listed under the "RequestAddBookDialog" group with an empty description; it sets no widthDp or
 * heightDp, so the browser uses its default size.
 */
val PreviewRequestAddBookDialogPhoneRequestAddBookDialogPreviewRequestAddBookDialogPhone : ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.search.RequestAddBookDialog_PreviewRequestAddBookDialogPhone_co.lanvizo.fable.ui.main.search.RequestAddBookDialog_RequestAddBookDialog_PreviewRequestAddBookDialogPhone_0_null",
            "RequestAddBookDialog",
            "PreviewRequestAddBookDialogPhone",
            "",
            { RequestAddBookDialog().PreviewRequestAddBookDialogPhone() },
            isDefaultStyle = false,
)
