/*
 * Registers ScoutBannerPreview as a Showkase browser entry in the BookListIndexScreen group. The
 * component lambda composes that preview, so the browser shows the banner with its no-op tap
 * callback.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ScoutBannerPreviewBookListIndexScreenScoutBannerPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey =
            "co.lanvizo.fable.ui.main.bookshelf.lists_ScoutBannerPreview_null_BookListIndexScreen_ScoutBannerPreview_0_null",
        group = "BookListIndexScreen",
        componentName = "ScoutBannerPreview",
        componentKDoc = "",
        component = { ScoutBannerPreview() },
        isDefaultStyle = false
    )
