/*
 * Holds one nine-column result row; _id, id, following_index and time_cached are never null.
 */
package co.lanvizo.sqldelight

data class GetFollowing(
  public val _id: Long,
  public val id: String,
  public val display_name: String?,
  public val pronouns: String?,
  public val pic: String?,
  public val following_index: Long,
  public val followers_index: Long?,
  public val follow_requested: Long?,
  public val time_cached: Long,
)
