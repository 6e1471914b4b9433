/*
 * One chat room in the club's room list, built from the club rooms response.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

data class CustomRoom(
    val name: String?,
    val emoji: String?,
    val roomId: String,
    val unreadCount: Int?,
    val lastActivity: String?,
    val createdManually: Boolean?,
)
