/*
 * Registers StyledFableButtonPreview in the Showkase browser as the WithStyle entry of the
 * FableButtons group, marked as not the default style.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins package, function, group and component name, so renaming any of them changes it.
 */
public val StyledFableButtonPreviewFableButtonsWithStyle: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.ui.views_StyledFableButtonPreview_null_FableButtons_WithStyle_0_null",
        group = "FableButtons",
        componentName = "WithStyle",
        componentKDoc = "",
        component = @Composable { StyledFableButtonPreview() },
        isDefaultStyle = false,
    )
