/*
 * Sealed set of events for the group chat members list, so a handler using when can match every
 * case; three events carry a string id.
 */
package co.lanvizo.features.groupchat

sealed class GroupChatMembersListEvent {
    /**
     * Carries the id of the group chat whose members are listed.
     */
    data class OnStart(
        val groupChatId: String,
    ) : GroupChatMembersListEvent()

    data object OnChangeMembers : GroupChatMembersListEvent()

    data object Dismiss : GroupChatMembersListEvent()

    data class Follow(
        val userId: String,
    ) : GroupChatMembersListEvent()

    data class Unfollow(
        val userId: String,
    ) : GroupChatMembersListEvent()

    data class OnProfileClick(
        val profileId: String,
    ) : GroupChatMembersListEvent()
}
