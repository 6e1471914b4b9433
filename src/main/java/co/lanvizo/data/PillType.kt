/*
 * Three pill kinds; kotlinx serialization encodes each by its constant name.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
enum class PillType {
    MATCH, EDITOR, MODERATOR
}
