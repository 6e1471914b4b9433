/*
 * Exposes EmptyStateWatchPreview to the Showkase browser, as a plain composable lambda and as a
 * browser component in the default group.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val emptyStateWatchPreviewLambda: @Composable () -> Unit = {
    EmptyStateWatchPreview()
}

/**
 * The component lambda calls EmptyStateWatchPreview directly and does not reuse
 * emptyStateWatchPreviewLambda, so the two only render the same content.
 */
public val EmptyStateWatchPreviewDefaultGroupEmptyStateWatchPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.booklist_EmptyStateWatchPreview_null_DefaultGroup_EmptyStateWatchPreview_0_null", group = "Default Group", componentName = "EmptyStateWatchPreview", componentKDoc = "", component = @Composable { EmptyStateWatchPreview() }, isDefaultStyle = false)
