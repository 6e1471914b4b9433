/*
 * Holds star-rating screen state, where nullable fields stay null until first set.
 */
package co.lanvizo.reviews

data class StarScreenState(
    val nextEnabled: Boolean = false,
    val stars: Int? = null,
    val starPosition: Float? = null,
    val didNotFinish: Boolean? = null
)
