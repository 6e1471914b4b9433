/*
 * Registers the PreviewVerticalGridOverflow3x3Image composable with the Showkase browser under the
 * group "Default Group", with an empty description and a lambda that renders the preview as its
 * content.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewVerticalGridOverflow3x3ImageDefaultGroupPreviewVerticalGridOverflow3x3Image: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.ui.views_PreviewVerticalGridOverflow3x3Image_null_DefaultGroup_PreviewVerticalGridOverflow3x3Image_0_null", "Default Group", "PreviewVerticalGridOverflow3x3Image", "", @Composable { PreviewVerticalGridOverflow3x3Image() }, null, false)
