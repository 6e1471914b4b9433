/*
 * Pairs a string resource id with format arguments for later lookup.
 */
package co.lanvizo.textresource

internal data class IdTextResource(
    val id: Int,
    val formatArgs: List<Any>
) : TextResource() {
}
