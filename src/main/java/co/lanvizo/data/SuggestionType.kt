/*
 * Maps the two suggestion directions to their lowercase string values.
 */
package co.lanvizo.data

enum class SuggestionType(val type: String) {
    MORE("more"),
    LESS("less")
}
