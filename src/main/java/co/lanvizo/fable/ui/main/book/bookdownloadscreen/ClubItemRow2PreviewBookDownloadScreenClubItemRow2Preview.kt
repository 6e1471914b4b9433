/*
 * Registers ClubItemRow2Preview with the Showkase component browser, grouped under
 * BookDownloadScreen; the first string serves as the component's unique key.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ClubItemRow2PreviewBookDownloadScreenClubItemRow2Preview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.book.bookdownloadscreen_ClubItemRow2Preview_null_BookDownloadScreen_ClubItemRow2Preview_0_null",
        "BookDownloadScreen",
        "ClubItemRow2Preview",
        "",
        @Composable { ClubItemRow2Preview() },
    )
