package co.lanvizo.core

/**
 * Example: generateRangyString(3, 10, null, "h") returns "3$10$null$h$".
 */
object FableHighlightUtils {

  /**
   * Generates a rangy string: each part followed by "$", with missing parts written as "null".
   */
  fun generateRangyString(startOffset: Int?, endOffset: Int?, index: Int?, type: String?) =
      arrayOf(
          startOffset,
          endOffset,
          index,
          type
      ).joinToString(separator = "$", postfix = "$") { it.toString() }
}
