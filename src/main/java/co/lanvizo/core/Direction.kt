/*
 * Enumerates the two axes: horizontal and vertical.
 */
package co.lanvizo.core

enum class Direction { HORIZONTAL, VERTICAL }
