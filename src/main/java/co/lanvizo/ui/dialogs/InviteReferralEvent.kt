/*
 * User actions on the invite-referral screen; each is a stateless singleton, so `when` can match
 * them by identity.
 */
package co.lanvizo.ui.dialogs

sealed class InviteReferralEvent {
    object Start : InviteReferralEvent()
    object Copy : InviteReferralEvent()
    object Share : InviteReferralEvent()
    object Close : InviteReferralEvent()

    object HelpAndSupport : InviteReferralEvent()
    object ExplainCredits : InviteReferralEvent()
}
