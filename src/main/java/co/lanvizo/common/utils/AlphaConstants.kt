/*
 * Holds shared alpha levels: fully opaque, half transparent and invisible.
 */
package co.lanvizo.common.utils

object AlphaConstants {
  const val HALF_TRANSPARENT = .5f
  const val OPAQUE = 1f
  const val INVISIBLE = 0f
}
