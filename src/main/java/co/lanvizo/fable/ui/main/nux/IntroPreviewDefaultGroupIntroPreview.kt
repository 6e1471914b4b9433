/*
 * Registers IntroPreview with the Showkase browser in the default group. The browser lists it
 * under that name and renders it by calling IntroPreview.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val IntroPreviewDefaultGroupIntroPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.nux_IntroPreview_null_DefaultGroup_IntroPreview_0_null",
        group = "Default Group",
        componentName = "IntroPreview",
        componentKDoc = "",
        component = @Composable { IntroPreview() },
        isDefaultStyle = false
    )
