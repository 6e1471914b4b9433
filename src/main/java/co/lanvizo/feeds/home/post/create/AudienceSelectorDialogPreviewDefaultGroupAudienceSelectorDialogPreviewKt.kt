package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Exposes AudienceSelectorDialogPreview to the Showkase browser in the Default Group, once as a
 * browser component entry and once as an internal composable lambda.
 */
val AudienceSelectorDialogPreviewDefaultGroupAudienceSelectorDialogPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.post.create_AudienceSelectorDialogPreview_null_DefaultGroup_AudienceSelectorDialogPreview_0_null",
        group = "Default Group",
        componentName = "AudienceSelectorDialogPreview",
        componentKDoc = "",
        component = @Composable { AudienceSelectorDialogPreview() },
        isDefaultStyle = false,
    )

/**
 * Calls the same preview as the entry above, without any of its Showkase metadata.
 */
internal val AudienceSelectorDialogPreviewDefaultGroupAudienceSelectorDialogPreviewKt: @Composable () -> Unit =
    { AudienceSelectorDialogPreview() }
