/*
 * Two parameterless events the no-friends screen sends to its handler.
 */
package co.lanvizo.goodreads.nofriends

sealed interface NoFriendsEvent {
  data object CopyInviteLink: NoFriendsEvent
  data object Done: NoFriendsEvent
}
