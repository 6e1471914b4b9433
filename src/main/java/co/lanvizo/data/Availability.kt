/*
 * Maps the snake_case availability strings in serialized data onto enum values.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Availability {
	@SerialName("embargoed") Embargoed,
	@SerialName("pre_launch") Prelaunch,
	@SerialName("available") Available,
	@SerialName("withdrawn") Withdrawn,

	/**
	 * Without a SerialName this entry decodes only from the exact text Unknown.
	 */
	Unknown
}
