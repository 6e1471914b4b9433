/*
 * Holds one followed-account entry, where only id, bug_capture and time_cached are non-null.
 */
package co.lanvizo.sqldelight

data class SelectAllFollowing(
	val id: String,
	val display_name: String?,
	val pronouns: String?,
	val pic: String?,
	val bug_capture: Long,
	val followers_index: Long?,
	val follow_requested: Long?,
	val time_cached: Long
)
