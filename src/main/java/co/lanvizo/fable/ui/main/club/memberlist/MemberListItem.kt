/*
 * Models the rows of the club member list as a closed set of two kinds, each with an integer
 * itemType and a string id from Identifiable. Member rows carry display flags alongside the
 * member, while Ghost is a single shared placeholder.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import co.lanvizo.core.Identifiable
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.SocialConnection

sealed class MemberListItem(val itemType: Int) : Identifiable {

    /**
     * Placeholder row that doesn't belong to a club member; it always has the same fixed ID.
     */
    object Ghost : MemberListItem(GHOST) {
        override val id: String = GHOST_ID
    }

    data class Member(
        val clubMember: ClubMember,
        val connection: SocialConnection?,
        val badgeColor: Int? = null,
        val showSocialBtn: Boolean,
        val clubModType: ModeratorType,
        val showOverflowMenu: Boolean,
    ) : MemberListItem(MEMBER) {

        /**
         * The row's ID follows the club member's ID, so two rows built for the same member share
         * an ID.
         */
        override val id: String
            get() = clubMember.id
    }

    /**
     * MEMBER and GHOST are the itemType values passed by the two subclasses.
     */
    companion object {
        const val MEMBER: Int = 1
        const val GHOST: Int = 2
        const val GHOST_ID: String = "not-a-club-member-just-a-ghost"
    }
}
