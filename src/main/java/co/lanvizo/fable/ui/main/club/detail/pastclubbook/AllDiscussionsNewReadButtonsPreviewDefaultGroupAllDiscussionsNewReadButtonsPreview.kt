/*
 * Registers AllDiscussionsNewReadButtonsPreview in the Showkase browser under "Default Group", and
 * the browser draws it by calling the composable lambda.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The long first string is the key that identifies this entry, so it must differ from every other
 * entry's key.
 */
val AllDiscussionsNewReadButtonsPreviewDefaultGroupAllDiscussionsNewReadButtonsPreview: ShowkaseBrowserComponent =
      ShowkaseBrowserComponent(
      "co.lanvizo.fable.ui.main.club.detail.pastclubbook_AllDiscussionsNewReadButtonsPreview_null_DefaultGroup_AllDiscussionsNewReadButtonsPreview_0_null",
      "Default Group",
      "AllDiscussionsNewReadButtonsPreview",
      "",
      @Composable { AllDiscussionsNewReadButtonsPreview() },
    )
