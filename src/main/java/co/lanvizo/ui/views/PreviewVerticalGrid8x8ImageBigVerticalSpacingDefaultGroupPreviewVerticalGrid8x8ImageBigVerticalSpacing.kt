/*
 * Registers the PreviewVerticalGrid8x8ImageBigVerticalSpacing composable with the Showkase
 * component browser under the group "Default Group", with an empty description and a lambda that
 * renders the preview as its content.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewVerticalGrid8x8ImageBigVerticalSpacingDefaultGroupPreviewVerticalGrid8x8ImageBigVerticalSpacing: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.ui.views_PreviewVerticalGrid8x8ImageBigVerticalSpacing_null_DefaultGroup_PreviewVerticalGrid8x8ImageBigVerticalSpacing_0_null", "Default Group", "PreviewVerticalGrid8x8ImageBigVerticalSpacing", "", @Composable { PreviewVerticalGrid8x8ImageBigVerticalSpacing() }, null, false)
