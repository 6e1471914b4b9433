/*
 * Exposes AdjustAudienceDialogPreview to the Showkase browser in the Default Group, once as a
 * browser component entry and once as an internal composable lambda.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val AdjustAudienceDialogPreviewDefaultGroupAdjustAudienceDialogPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.post.create_AdjustAudienceDialogPreview_null_DefaultGroup_AdjustAudienceDialogPreview_0_null",
        group = "Default Group",
        componentName = "AdjustAudienceDialogPreview",
        componentKDoc = "",
        component = @Composable { AdjustAudienceDialogPreview() },
        isDefaultStyle = false,
    )

/**
 * Calls the same preview as the entry above, without any of its Showkase metadata.
 */
internal val AdjustAudienceDialogPreviewDefaultGroupAdjustAudienceDialogPreviewKt: @Composable () -> Unit =
    { AdjustAudienceDialogPreview() }
