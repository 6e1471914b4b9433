/*
 * Registers the ContentSearchScreenPreviewQueryLoading preview as a Showkase browser component in
 * "Default Group", so the browser can list it by name and draw it on demand.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val previewQueryLoadingLambda: @Composable () -> Unit = {
    ContentSearchScreenPreviewQueryLoading()
}

/**
 * The positional arguments are the key, the group, the display name and the description, followed
 * by the composable that the browser invokes to render this preview.
 */
public val ContentSearchScreenPreviewQueryLoadingDefaultGroupContentSearchScreenPreviewQueryLoading:
  ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.search_ContentSearchScreenPreviewQueryLoading_null_DefaultGroup_ContentSearchScreenPreviewQueryLoading_0_null",
    "Default Group",
    "ContentSearchScreenPreviewQueryLoading",
    "",
    @Composable { ContentSearchScreenPreviewQueryLoading() },
    isDefaultStyle = false,
  )
