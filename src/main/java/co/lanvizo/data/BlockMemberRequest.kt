/*
 * Request naming the user to block and how far to block them.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BlockMemberRequest(
		val user_id: String,
		val level: String = ""
): java.io.Serializable {

	/**
	 * String constants for level; the empty default matches neither.
	 */
	object LEVEL {
		const val SUGGESTION = "suggestion"
		const val FULL = "full"
	}
}
