/*
 * Registers the PreviewBentoBoxSquare composable from this package as a Showkase browser entry
 * named after it, under Default Group, so it can be viewed alongside other components.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewBentoBoxSquareDefaultGroupPreviewBentoBoxSquare: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.ui.views_PreviewBentoBoxSquare_null_DefaultGroup_PreviewBentoBoxSquare_0_null",
    group = "Default Group",
    componentName = "PreviewBentoBoxSquare",
    componentKDoc = "",
    component = @Composable { PreviewBentoBoxSquare() },
    isDefaultStyle = false,
)
