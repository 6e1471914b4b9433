/*
 * Wraps one query row whose only column, max, may be null.
 */
package co.lanvizo.sqldelight

data class GreatestFollowersIndex(
  public val max: Long?,
)
