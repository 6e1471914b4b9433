/*
 * Registers ColorableStarsPreview with the Showkase browser under the Default Group.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Key, group and name strings identify the entry, and the lambda renders the preview when it is
 * opened.
 */
val ColorableStarsPreviewDefaultGroupColorableStarsPreview = ShowkaseBrowserComponent(
    "co.lanvizo.ui.views_ColorableStarsPreview_null_DefaultGroup_ColorableStarsPreview_0_null",
    "Default Group",
    "ColorableStarsPreview",
    "",
    @Composable { ColorableStarsPreview() },
    isDefaultStyle = false
)
