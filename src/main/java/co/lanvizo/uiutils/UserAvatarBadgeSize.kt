/*
 * Two fixed avatar badge sizes, in dp.
 */
package co.lanvizo.uiutils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class UserAvatarBadgeSize(val size: Dp) {
    Small(18.dp),
    Large(22.dp)
}
