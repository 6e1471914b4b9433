/*
 * Reads the signed-in user from the "currentUser" preference as JSON and counts a user with id
 * "unknown" as logged out.
 */
package co.lanvizo.fable.ui.main.util

import android.content.SharedPreferences
import co.lanvizo.common.Common
import co.lanvizo.data.User
import kotlinx.serialization.builtins.nullable

fun SharedPreferences.getCurrentUser(): User? {
    val currentUserString = getString("currentUser", null)
    return currentUserString?.let {
        // The nullable serializer lets a stored JSON null decode to null.
        Common.json.decodeFromString(User.serializer().nullable, currentUserString)
    }
}

fun SharedPreferences.isLoggedIn(): Boolean {
    val user = getCurrentUser()
    return user != null && user.id != "unknown"
}
