/*
 * Registers MediaTypePickerDialogPreview as an entry in the Showkase component browser, under the
 * default group.
 */
package co.lanvizo.ui.dialogs

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first string is the entry's key, and the lambda renders the preview when the entry is
 * opened.
 */
val MediaTypePickerDialogPreviewDefaultGroupMediaTypePickerDialogPreview =
    ShowkaseBrowserComponent(
        "co.lanvizo.ui.dialogs_MediaTypePickerDialogPreview_null_DefaultGroup_MediaTypePickerDialogPreview_0_null",
        "Default Group",
        "MediaTypePickerDialogPreview",
        "",
        @Composable { MediaTypePickerDialogPreview() },
        null,
        false
    )
