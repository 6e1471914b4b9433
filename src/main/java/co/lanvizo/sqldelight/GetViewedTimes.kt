/*
 * Holds one result row pairing an id with a nullable last_viewed value.
 */
package co.lanvizo.sqldelight

data class GetViewedTimes(
  public val id: String,
  public val last_viewed: Long?,
)
