/*
 * Registers the PreviewVerticalGrid8x9TextCentered1Final composable with the Showkase browser
 * under the group "Default Group", with an empty description and a lambda that renders the preview
 * as its content.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewVerticalGrid8x9TextCentered1FinalDefaultGroupPreviewVerticalGrid8x9TextCentered1Final: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.ui.views_PreviewVerticalGrid8x9TextCentered1Final_null_DefaultGroup_PreviewVerticalGrid8x9TextCentered1Final_0_null", "Default Group", "PreviewVerticalGrid8x9TextCentered1Final", "", @Composable { PreviewVerticalGrid8x9TextCentered1Final() }, null, false)
