/*
 * Registers InviteReferralCardPreviewTablet as a Showkase browser entry in "Default Group",
 * rendered in a 600 by 800 dp area to match a tablet-sized layout.
 */
package co.lanvizo.ui.dialogs

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val InviteReferralCardPreviewTabletDefaultGroupInviteReferralCardPreviewTablet: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.ui.dialogs_InviteReferralCardPreviewTablet_null_DefaultGroup_InviteReferralCardPreviewTablet_0_null",
        "Default Group",
        "InviteReferralCardPreviewTablet",
        "",
        @Composable { InviteReferralCardPreviewTablet() },
        isDefaultStyle = false,
        widthDp = 600,
        heightDp = 800
    )
