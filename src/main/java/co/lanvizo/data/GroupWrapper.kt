/*
 * Holds one optional Club, null by default, and is marked for both kotlinx.serialization and Java
 * serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class GroupWrapper(
    val group: Club? = null
) : java.io.Serializable
