/*
 * Registers MemberOptionsPreview in the Showkase component browser under "Default Group", so the
 * composable can be rendered and inspected on its own.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey identifies this entry and combines package, function, group and display name.
 */
public val MemberOptionsPreviewDefaultGroupMemberOptionsPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.features.groupchat_MemberOptionsPreview_null_DefaultGroup_MemberOptionsPreview_0_null",
        group = "Default Group",
        componentName = "MemberOptionsPreview",
        componentKDoc = "",
        component = @Composable { MemberOptionsPreview() },
        isDefaultStyle = false
    )
