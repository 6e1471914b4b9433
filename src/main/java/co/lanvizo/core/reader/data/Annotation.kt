/*
 * Contract making every annotation type expose a string id and cfi.
 */
package co.lanvizo.core.reader.data

interface Annotation {
    val id: String
    val cfi: String
}
