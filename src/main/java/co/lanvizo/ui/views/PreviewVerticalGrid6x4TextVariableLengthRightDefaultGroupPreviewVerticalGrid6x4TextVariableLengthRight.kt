/*
 * Registers the PreviewVerticalGrid6x4TextVariableLengthRight composable with the Showkase
 * component browser under the group "Default Group", with an empty description and a lambda that
 * renders the preview as its content.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewVerticalGrid6x4TextVariableLengthRightDefaultGroupPreviewVerticalGrid6x4TextVariableLengthRight: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.ui.views_PreviewVerticalGrid6x4TextVariableLengthRight_null_DefaultGroup_PreviewVerticalGrid6x4TextVariableLengthRight_0_null", "Default Group", "PreviewVerticalGrid6x4TextVariableLengthRight", "", @Composable { PreviewVerticalGrid6x4TextVariableLengthRight() }, null, false)
