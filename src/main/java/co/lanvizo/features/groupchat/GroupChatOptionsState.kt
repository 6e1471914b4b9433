/*
 * Holds a single flag, isOwner, for the group chat options.
 */
package co.lanvizo.features.groupchat

data class GroupChatOptionsState(
    val isOwner: Boolean,
)
