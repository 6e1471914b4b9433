/*
 * Registers GoodreadsNuxScreenPreview with the Showkase browser under the default group. Its key
 * is built from the package, preview name and group, so the browser can list and render it.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val GoodreadsNuxScreenPreviewDefaultGroupGoodreadsNuxScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.nux_GoodreadsNuxScreenPreview_null_DefaultGroup_GoodreadsNuxScreenPreview_0_null",
        group = "Default Group",
        componentName = "GoodreadsNuxScreenPreview",
        componentKDoc = "",
        component = @Composable { GoodreadsNuxScreenPreview() },
        isDefaultStyle = false
    )
