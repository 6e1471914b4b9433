/*
 * Registers the cover preview with the Showkase component browser under the default group,
 * exposing BookCoverWithOverlaysPreview both as a browser entry and as a plain composable lambda.
 */
package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first string serves as the entry's identifier within the browser.
 */
public val BookCoverWithOverlaysPreviewDefaultGroupBookCoverWithOverlaysPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.feeds.review_BookCoverWithOverlaysPreview_null_DefaultGroup_BookCoverWithOverlaysPreview_0_null",
        "Default Group",
        "BookCoverWithOverlaysPreview",
        "",
        { BookCoverWithOverlaysPreview() },
        isDefaultStyle = false,
    )

internal val bookCoverWithOverlaysPreviewComposable: @Composable () -> Unit = {
    BookCoverWithOverlaysPreview()
}
