/*
 * Returns the first element for each selector key, in input order, and logs the repeated keys once
 * as an error.
 */
package co.lanvizo.core

import co.lanvizo.utils.FableLog

fun <T, K> Iterable<T>.distinctByLogDupes(
    logDuplicates: Boolean = true,
    errorMessage: String,
    selector: (T) -> K,
): List<T> {
    val set = HashSet<K>()
    val list = ArrayList<T>()
    val dupes = HashSet<K>()

    for (e in this) {
        val k = selector(e)
        if (set.add(k)) {
            list.add(e)
        } else {
            dupes.add(k)
        }
    }

    // Keys a, b, a return the first two elements and log the message "<errorMessage>: [a]".
    if (logDuplicates && dupes.isNotEmpty()) {
        val message = "$errorMessage: $dupes"
        FableLog.e(message, DuplicatesException(message))
    }
    return list
}
