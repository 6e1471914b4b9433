/*
 * Holds one composable lambda, created once, that renders InviteReferralCardPreviewPhone with no
 * arguments.
 */
package co.lanvizo.ui.dialogs

import androidx.compose.runtime.Composable

object `ComposableSingletons$InviteReferralCardPreviewPhoneDefaultGroupInviteReferralCardPreviewPhoneKt` {
  internal val lambda_1: @Composable () -> Unit = {
    InviteReferralCardPreviewPhone()
  }
}
