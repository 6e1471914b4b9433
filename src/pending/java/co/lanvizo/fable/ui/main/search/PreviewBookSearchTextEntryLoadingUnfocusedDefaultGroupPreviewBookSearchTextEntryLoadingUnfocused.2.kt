package co.lanvizo.fable.ui.main.search

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Lists the loading, unfocused search text entry preview in the Showkase browser under "Default
 * Group"; the first string is its unique key.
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
