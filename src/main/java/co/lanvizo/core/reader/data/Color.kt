/*
 * Closed set of three colors, each holding its hex RGB string in value.
 */
package co.lanvizo.core.reader.data

sealed class Color(val value: String) {
    object Black : Color("#000000")
    object White : Color("#ffffff")
    object Yellow : Color("#ffeb6b")
}
