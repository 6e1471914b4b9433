/*
 * Lists the social-mode-off HUD preview that includes a club book ID in the Showkase browser,
 * under Reader.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Its key and name differ from the plain social-mode-off entry only by the WithClubBookId suffix,
 * which keeps the two entries apart.
 */
val FableReaderHudSocialModeFalseWithClubBookIdReaderFableReaderHudSocialModeFalseWithClubBookId =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.toptoolbar_FableReaderHudSocialModeFalseWithClubBookId_null_Reader_FableReaderHudSocialModeFalseWithClubBookId_0_null",
        group = "Reader",
        componentName = "FableReaderHudSocialModeFalseWithClubBookId",
        componentKDoc = "",
        component = { FableReaderHudSocialModeFalseWithClubBookId() },
        isDefaultStyle = false
    )
