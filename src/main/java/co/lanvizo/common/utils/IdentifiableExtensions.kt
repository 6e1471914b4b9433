/*
 * Inserts or replaces by id: the first element with a matching id is updated with the new one,
 * otherwise plus adds it at preferredIndex, or without an index when that is null.
 */
package co.lanvizo.common.utils

import co.lanvizo.core.Identifiable
import co.lanvizo.utils.plus
import co.lanvizo.utils.withUpdate

fun <T : Identifiable> List<T>.mapStylePlus(element: T, preferredIndex: Int? = null): List<T> {
    val indexOfOrNull = indexOfFirst { it.id == element.id }.takeIf { it >= 0 }
    return indexOfOrNull?.let { withUpdate(indexOfOrNull) { element } } ?: preferredIndex?.let { plus(preferredIndex, element) } ?: plus(element)
}
