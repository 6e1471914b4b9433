/*
 * Holds one user offered for selection; only isSelected can change after construction.
 */
package co.lanvizo.features.groupchat

data class SuggestedUser(
    val id: String,
    val displayName: String,
    val pic: String? = null,
    var isSelected: Boolean = false
)
