/*
 * Registers EoyExplainerCardPreview with the Showkase component browser under the End-of-Year Wrap
 * group. The component lambda renders that preview, and the key string identifies this entry.
 */
package co.lanvizo.ui.eoy

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val EoyExplainerCardPreviewEndofYearWrapEoyExplainerCardPreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.ui.eoy_EoyExplainerCardPreview_null_End-of-YearWrap_EoyExplainerCardPreview_0_null",
        group = "End-of-Year Wrap",
        componentName = "EoyExplainerCardPreview",
        componentKDoc = "",
        component = @androidx.compose.runtime.Composable { EoyExplainerCardPreview() },
        isDefaultStyle = false,
    )
