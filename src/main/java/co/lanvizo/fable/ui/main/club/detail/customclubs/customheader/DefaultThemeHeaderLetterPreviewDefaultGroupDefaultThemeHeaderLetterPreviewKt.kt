/*
 * Registers DefaultThemeHeaderLetterPreview with Showkase under Default Group, so the
 * purple-themed tile appears in the Showkase component browser.
 */
@file:JvmName("DefaultThemeHeaderLetterPreviewDefaultGroupDefaultThemeHeaderLetterPreviewKt")

package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first argument is the component's unique key, and the lambda is what the browser calls to
 * render the preview.
 */
val DefaultThemeHeaderLetterPreviewDefaultGroupDefaultThemeHeaderLetterPreview:
        ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_DefaultThemeHeaderLetterPreview_null_DefaultGroup_DefaultThemeHeaderLetterPreview_0_null",
        "Default Group",
        "DefaultThemeHeaderLetterPreview",
        "",
        @Composable { DefaultThemeHeaderLetterPreview() },
        isDefaultStyle = false
    )
