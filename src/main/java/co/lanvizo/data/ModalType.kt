/*
 * Lists four modal kinds; kotlinx.serialization encodes each one by its constant name.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
enum class ModalType {
    CHAT,
    CLUB_JOIN,
    REFERRAL,
    NOTIFICATIONS
}
