// Stand-in for Koi's String.trimTrailingCharacter (com.mcxiaoke.koi:core is not served).
package com.mcxiaoke.koi.ext

/**
 * Removes every occurrence of [character] from the end of the string.
 */
fun String.trimTrailingCharacter(character: Char): String = trimEnd(character)
