/*
 * Lists the user actions and scroll signals that the member list can emit. Member taps and
 * overflow taps carry the tapped ClubMember.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import co.lanvizo.data.ClubMember

sealed interface MemberListEvent {

    data class OnMemberClick(val clubMember: ClubMember): MemberListEvent

    data class OnOverflowClick(val clubMember: ClubMember): MemberListEvent

    data object OnDialogDismissed: MemberListEvent

    data object OnScrollToTop: MemberListEvent

    data object OnScrollToBottom: MemberListEvent

    data object OnClearSearchClick: MemberListEvent
}
