/*
 * Registers AllDiscussionsPreview in the Showkase browser under "Default Group", and the browser
 * shows the card by calling the wrapped lambda.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first string is this entry's identifying key, so it must stay distinct from the other
 * entries' keys.
 */
val AllDiscussionsPreviewDefaultGroupAllDiscussionsPreview: ShowkaseBrowserComponent =
      ShowkaseBrowserComponent(
      "co.lanvizo.fable.ui.main.club.detail.pastclubbook_AllDiscussionsPreview_null_DefaultGroup_AllDiscussionsPreview_0_null",
      "Default Group",
      "AllDiscussionsPreview",
      "",
      @Composable { AllDiscussionsPreview() },
    )
