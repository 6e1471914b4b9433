/*
 * Registers InviteReferralCardPreviewPhone as a Showkase browser entry in "Default Group", keyed
 * by the id string, rendered at the browser's default size.
 */
package co.lanvizo.ui.dialogs

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val InviteReferralCardPreviewPhoneDefaultGroupInviteReferralCardPreviewPhone: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.ui.dialogs_InviteReferralCardPreviewPhone_null_DefaultGroup_InviteReferralCardPreviewPhone_0_null",
        "Default Group",
        "InviteReferralCardPreviewPhone",
        "",
        @Composable { InviteReferralCardPreviewPhone() },
        isDefaultStyle = false
    )
