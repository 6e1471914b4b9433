/*
 * Registers the PreviewVerticalGrid6x4TextVariableLengthLeft composable with the Showkase
 * component browser under the group "Default Group", with an empty description and a lambda that
 * renders the preview as its content.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewVerticalGrid6x4TextVariableLengthLeftDefaultGroupPreviewVerticalGrid6x4TextVariableLengthLeft: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.ui.views_PreviewVerticalGrid6x4TextVariableLengthLeft_null_DefaultGroup_PreviewVerticalGrid6x4TextVariableLengthLeft_0_null", "Default Group", "PreviewVerticalGrid6x4TextVariableLengthLeft", "", @Composable { PreviewVerticalGrid6x4TextVariableLengthLeft() }, null, false)
