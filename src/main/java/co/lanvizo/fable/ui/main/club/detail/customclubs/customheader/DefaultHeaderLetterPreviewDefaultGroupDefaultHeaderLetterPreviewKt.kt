/*
 * Registers DefaultHeaderLetterPreview with Showkase under Default Group, so the tile appears in
 * the Showkase component browser.
 */
@file:JvmName("DefaultHeaderLetterPreviewDefaultGroupDefaultHeaderLetterPreviewKt")

package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first argument is the component's unique key, and the lambda is what the browser calls to
 * render the preview.
 */
val DefaultHeaderLetterPreviewDefaultGroupDefaultHeaderLetterPreview:
        ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_DefaultHeaderLetterPreview_null_DefaultGroup_DefaultHeaderLetterPreview_0_null",
        "Default Group",
        "DefaultHeaderLetterPreview",
        "",
        @Composable { DefaultHeaderLetterPreview() },
        isDefaultStyle = false
    )
