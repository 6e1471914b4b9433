/*
 * Pairs a plural resource id and quantity with format arguments.
 */
package co.lanvizo.textresource

internal data class PluralTextResource(
    val pluralId: Int,
    val quantity: Int,
    val formatArgs: List<Any>
) : TextResource() {
}
