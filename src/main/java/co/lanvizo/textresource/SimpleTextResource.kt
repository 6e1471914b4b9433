/*
 * Holds literal text plus optional format arguments applied on resolution.
 */
package co.lanvizo.textresource

internal data class SimpleTextResource(
    val text: String,
    val formatArgs: List<Any>
) : TextResource() {
}
