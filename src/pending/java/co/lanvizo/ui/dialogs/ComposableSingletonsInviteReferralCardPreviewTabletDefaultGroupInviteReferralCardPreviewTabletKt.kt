/*
 * Holds one composable lambda, created once, that renders InviteReferralCardPreviewTablet with no
 * arguments.
 */
package co.lanvizo.ui.dialogs

import androidx.compose.runtime.Composable

object `ComposableSingletons$InviteReferralCardPreviewTabletDefaultGroupInviteReferralCardPreviewTabletKt` {
  internal val lambda_1: @Composable () -> Unit = {
    InviteReferralCardPreviewTablet()
  }
}
