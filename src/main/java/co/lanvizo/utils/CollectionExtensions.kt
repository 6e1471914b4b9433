/*
 * Copy-returning helpers for lists and maps that never mutate the receiver, plus vararg null
 * checks.
 */
package co.lanvizo.utils

import timber.log.Timber

fun <T> List<T>.plus(index: Int, element: T): List<T> {
    // Inserts before index, for example [a,b].plus(1,x) gives [a,x,b]; an index outside 0..size
    // makes subList throw.
    return listOf(subList(0, index), listOf(element), subList(index, this.count())).flatten()
}

fun <T> List<T>.plusIfNotContains(element: T): List<T>{
    // Elements are compared with equals.
    if (!this.contains(element)) return this.plus(element)
    return this
}

fun <T> List<T>.withUpdate(elementPredicate: (T) -> Boolean, transform: (T) -> T): List<T> {
    return this.map {
        // Every matching element is transformed, not only the first.
        if (elementPredicate(it)) transform(it)
        else it
    }
}
fun <T> List<T>.withUpdate(itemIndex: Int, transform: (T) -> T): List<T> {
    // An out-of-range index only logs, and the returned list has the same contents.
    if (itemIndex !in indices) {
        Timber.w("Updated list out of index range: $itemIndex (list was size ${this.count()} $this)")
    }
    return this.mapIndexed { i, x ->
        if (i == itemIndex) transform(x)
        else x
    }
}

fun <T> List<T>.minus(predicate: (T) -> Boolean): List<T> {
    return try {
        // Removes only the first match; with no match, first throws and the receiver is returned.
        this.minus(this.first(predicate))
    } catch (e: NoSuchElementException){
        this
    }
}

fun <T> List<T>.findIndexed(predicate: (T) -> Boolean): Pair<Int, T>? {
    // The elvis keeps the first match and skips the predicate afterwards, but the fold still walks
    // the whole list; null means no match.
    return this.foldIndexed(null){index,accumlator: Pair<Int, T>?, item: T ->
        accumlator ?: if (predicate(item)) Pair(index, item) else null
    }
}

fun <T> Collection<T>.doesNotContain(element: T): Boolean {
    return !this.contains(element)
}

fun <K,V> Map<K,V>.withUpdate(key: K, transform: (V) -> V): Map<K,V>{
    // A missing key returns the same map, otherwise a new map holds the transformed value.
    return if (this.containsKey(key)) this + (key to transform(this[key]!!))
    else this
}

/**
 * With no arguments, allNotNull is true and anyNotNull is false.
 */
fun allNotNull(vararg items: Any?): Boolean{
    return items.all { it != null }
}
fun anyNotNull(vararg items: Any?): Boolean{
    return items.any { it != null }
}
