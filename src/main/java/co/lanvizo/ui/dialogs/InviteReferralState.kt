/*
 * The link shows an hourglass until loaded; credits stay null until known.
 */
package co.lanvizo.ui.dialogs

data class InviteReferralState(
    val linkText: String = LOADING_INDICATOR,
    val availableCredits: Float? = null
) {
    companion object {
        const val LOADING_INDICATOR = "\u23F3" // hourglass not done
    }
}
