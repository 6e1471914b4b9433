/*
 * Holds the current user and their preferences as an immutable value that both
 * kotlinx.serialization and Java serialization can store.
 */
package co.lanvizo.core

import co.lanvizo.data.User
import co.lanvizo.data.UserPreferences
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so Users() builds an empty state whose nullable fields start as null.
 */
@Serializable
data class Users(
    val currentUser: User = User(),
    val userUpdateTime: Long? = null,
    val isUpdatingCurrentUserInfo: Boolean? = null,
    val joinedYear: Int? = null,
    val currentUserPrefs: UserPreferences = UserPreferences()
) : java.io.Serializable
