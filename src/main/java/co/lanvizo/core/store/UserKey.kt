package co.lanvizo.core.store

/**
 * Data class, so keys with equal fields compare and hash equal.
 */
internal data class UserKey(val userId: String, val isCurrentUser: Boolean)
