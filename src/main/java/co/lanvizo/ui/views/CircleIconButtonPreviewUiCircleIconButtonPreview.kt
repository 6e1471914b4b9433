/*
 * Registers CircleIconButtonPreview with the Showkase browser under the group Ui.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Arguments are the component key, group, name and an empty description, then the composable that
 * draws it.
 */
val CircleIconButtonPreviewUiCircleIconButtonPreview = ShowkaseBrowserComponent(
    "co.lanvizo.ui.views_CircleIconButtonPreview_null_Ui_CircleIconButtonPreview_0_null",
    "Ui",
    "CircleIconButtonPreview",
    "",
    @Composable { CircleIconButtonPreview() },
    isDefaultStyle = false
)
