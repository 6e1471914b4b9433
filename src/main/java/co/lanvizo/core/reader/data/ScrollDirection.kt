/*
 * Two scroll axes, each mapped to a lowercase string in value.
 */
package co.lanvizo.core.reader.data

enum class ScrollDirection(val value: String) {
  VERTICAL("vertical"),
  HORIZONTAL("horizontal"),
}
