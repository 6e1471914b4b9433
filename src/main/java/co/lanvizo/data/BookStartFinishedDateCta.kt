/*
 * Holds optional start and finished dates plus focus and reread flags, all with defaults.
 */
package co.lanvizo.data

data class BookStartFinishedDateCta(
	val textRes: Int? = null,
	val startDate: String? = null,
	val finishedDate: String? = null,
	val focused: Boolean = false,
	val enableRereads: Boolean = false
)
