package co.lanvizo.fable.ui.main.search

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The preview function is a member of RequestAddBookDialog, so a new dialog instance is created
 * only to call it.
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
