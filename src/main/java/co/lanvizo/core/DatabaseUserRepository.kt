/*
 * Declares operations to store, look up and delete users; reads return data-layer User objects,
 * one-shot or as a Flow.
 */
package co.lanvizo.core

import co.lanvizo.data.User
import kotlinx.coroutines.flow.Flow

interface DatabaseUserRepository {

    suspend fun insertOrReplaceUsers(users: List<User>)

    suspend fun getUserAsFableUser(id: String): User?

    suspend fun getUsersAsFableUsers(ids: List<String>): List<User>

    /**
     * Only non-suspend member, returning the Flow directly.
     */
    fun getUserAsFableUserFlow(id: String): Flow<User?>

    suspend fun insertOrReplacePartialUsers(users: List<User>)

    suspend fun deleteAllUsers()

    suspend fun deleteUser(id: String)
}
