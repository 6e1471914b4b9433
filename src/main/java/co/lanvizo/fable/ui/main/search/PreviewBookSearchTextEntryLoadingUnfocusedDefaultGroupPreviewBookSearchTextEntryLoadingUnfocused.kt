/*
 * Registers the PreviewBookSearchTextEntryLoadingUnfocused preview as a Showkase browser component
 * in "Default Group" that the browser draws by calling it.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Composable function value that wraps the unfocused loading-state preview call, with internal
 * visibility.
 */
internal val previewBookSearchTextEntryLoadingUnfocusedLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryLoadingUnfocused()
}

/**
 * This property has no explicit modifier but is still public by Kotlin's default, and the plain
 * lambda takes its composable type from the constructor parameter.
 */
val PreviewBookSearchTextEntryLoadingUnfocusedDefaultGroupPreviewBookSearchTextEntryLoadingUnfocused : ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.search_PreviewBookSearchTextEntryLoadingUnfocused_null_DefaultGroup_PreviewBookSearchTextEntryLoadingUnfocused_0_null",
            "Default Group",
            "PreviewBookSearchTextEntryLoadingUnfocused",
            "",
            { PreviewBookSearchTextEntryLoadingUnfocused() },
            isDefaultStyle = false,
)
