/*
 * Sealed progress kinds, each passing its label string resource id to the base class.
 */
package co.lanvizo.readingprogress

sealed class ReadingProgressType(
    val labelText: Int,
) {

    data class Percent(
        val percent: Int? = null,
    ) : ReadingProgressType(R.string.percentage_read)

    /**
     * Both counts default to null.
     */
    data class Pages(
        val read: Int? = null,
        val total: Int? = null,
    ) : ReadingProgressType(R.string.pages_read)
}
