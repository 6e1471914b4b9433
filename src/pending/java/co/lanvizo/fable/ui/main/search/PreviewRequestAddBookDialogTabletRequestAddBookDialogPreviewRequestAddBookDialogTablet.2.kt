package co.lanvizo.fable.ui.main.search

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * widthDp and heightDp repeat the 800 by 1200 size on the tablet preview annotation, so the
 * browser shows the same tablet-sized layout.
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
