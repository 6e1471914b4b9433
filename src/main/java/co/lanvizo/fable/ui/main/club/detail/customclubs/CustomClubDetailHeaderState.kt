/*
 * The header's title, left null by default and whenever the title is hidden.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

data class CustomClubDetailHeaderState(val title: String? = null)
