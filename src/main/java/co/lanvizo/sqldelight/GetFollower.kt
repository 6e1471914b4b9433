/*
 * Holds one follower record, where display_name, pronouns, pic, following_index and
 * follow_requested may be null.
 */
package co.lanvizo.sqldelight

data class GetFollower(
  val _id: Long,
  val id: String,
  val display_name: String?,
  val pronouns: String?,
  val pic: String?,
  val following_index: Long?,
  val followers_index: Long,
  val follow_requested: Long?,
  val time_cached: Long
)
