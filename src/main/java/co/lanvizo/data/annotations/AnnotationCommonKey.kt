/*
 * Maps each annotation category to the string key that identifies it.
 */
package co.lanvizo.data.annotations

enum class AnnotationCommonKey(val key: String) {
    REACTION_TYPE("reaction"),
    HIGHLIGHT_TYPE("highlight"),

    // Anything unknown
    UNKNOWN_TYPE("unknown")
}
