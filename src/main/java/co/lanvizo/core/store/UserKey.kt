/*
 * Pairs a user id with a flag marking the current user.
 */
package co.lanvizo.core.store

data class UserKey(val userId: String, val isCurrentUser: Boolean)
