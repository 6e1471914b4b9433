/*
 * Registers LoadingClubDescriptionPreview with Showkase under Default Group, so that preview
 * appears in the Showkase component browser.
 */
@file:JvmName("LoadingClubDescriptionPreviewDefaultGroupLoadingClubDescriptionPreviewKt")

package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first argument is the component's unique key, and the lambda is what the browser calls to
 * render the preview.
 */
val LoadingClubDescriptionPreviewDefaultGroupLoadingClubDescriptionPreview:
        ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_LoadingClubDescriptionPreview_null_DefaultGroup_LoadingClubDescriptionPreview_0_null",
        "Default Group",
        "LoadingClubDescriptionPreview",
        "",
        @Composable { LoadingClubDescriptionPreview() },
        isDefaultStyle = false
    )
