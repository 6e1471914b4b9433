/*
 * Carries the values for a club header, including member count, moderators and a Compose Color
 * theme; every field except isLoading defaults to null, so each may be absent.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

import androidx.compose.ui.graphics.Color
import co.lanvizo.data.User

data class HeaderClubItem(
    val isLoading: Boolean = false,
    val title: String? = null,
    val clubLetter: String? = null,
    val picture: String? = null,
    val description: String? = null,
    val memberCount: Int? = null,
    val dateCreated: String? = null,
    val genres: List<String>? = null,
    val moderators: List<User>? = null,
    val averagePostMessage: String? = null,
    val lastActivity: String? = null,
    val isClubPrivate: Boolean? = null,
    val theme: Color? = null
)
