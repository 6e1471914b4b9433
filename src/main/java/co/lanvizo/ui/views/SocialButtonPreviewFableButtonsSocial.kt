/*
 * Registers SocialButtonPreview with the Showkase browser under the group "FableButtons" and the
 * name "Social", with an empty description.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val SocialButtonPreviewFableButtonsSocial: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.ui.views_SocialButtonPreview_null_FableButtons_Social_0_null", "FableButtons", "Social", "", @Composable { SocialButtonPreview() }, null, false)
