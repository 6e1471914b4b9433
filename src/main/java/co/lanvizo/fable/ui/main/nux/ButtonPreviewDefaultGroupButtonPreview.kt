/*
 * Registers ButtonPreview with the Showkase browser in the Default Group; the component lambda
 * just calls that preview, and the key string identifies this entry.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ButtonPreviewDefaultGroupButtonPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.nux_ButtonPreview_null_DefaultGroup_ButtonPreview_0_null",
        group = "Default Group",
        componentName = "ButtonPreview",
        componentKDoc = "",
        component = @Composable { ButtonPreview() },
        isDefaultStyle = false
    )
