/*
 * Holds one follower entry, where only id, bug_capture and time_cached are non-null.
 */
package co.lanvizo.sqldelight

data class SelectAllFollowers(
	val id: String,
	val display_name: String?,
	val pronouns: String?,
	val pic: String?,
	val following_index: Long?,
	val bug_capture: Long,
	val follow_requested: Long?,
	val time_cached: Long
)
