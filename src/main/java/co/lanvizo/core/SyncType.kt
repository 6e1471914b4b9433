/*
 * Lists the three serializable sync kinds: create, delete and update.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
enum class SyncType {
    Create,
    Delete,
    Update,
}
